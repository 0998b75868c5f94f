package ui.input.pointer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType

/**
 * Information about a pointer change.
 *
 * @param id The unique id of the pointer.
 * @param uptimeMillis The time of the change.
 * @param position The pixel position for this pointer.
 * @param pressed True when this pointer has been pressed.
 * @param previousUptimeMillis The previous time of the change.
 * @param previousPosition The previous pixel position for this pointer.
 * @param previousPressed The previous pressed state of the pointer.
 * @param isInitiallyConsumed Indicates if this pointer has been consumed already prior to being
 * seen by this component.
 * @param type The device type that produced this event.
 */
class PointerInputChange
internal constructor(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: PointerType = PointerType.Touch,
    val scrollDelta: Offset = Offset.Zero
) {

    // Both flags start from isInitiallyConsumed, and isConsumed is true if either flag is set.
    // This object is mutable and is shared with copies made by copy().
    private var consumedState = ConsumedState(isInitiallyConsumed, isInitiallyConsumed)

    // Null means no history was given. The historical getter turns that into an empty list.
    private var _historical: List<HistoricalChange>? = null

    internal constructor(
        id: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        isInitiallyConsumed: Boolean,
        type: PointerType,
        historical: List<HistoricalChange>,
        scrollDelta: Offset
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        isInitiallyConsumed,
        type,
        scrollDelta
    ) {
        // This is set after the primary constructor has run, so a change built only through the
        // primary constructor keeps null history.
        _historical = historical
    }

    /**
     * The history prior to this change, or an empty list if none was given.
     */
    val historical: List<HistoricalChange>
        get() = _historical ?: emptyList()

    /**
     * The consumed state of the pointer.
     * Indicates if this pointer has been consumed by some component.
     */
    val isConsumed: Boolean get() = consumedState.downChange || consumedState.upChange

    /**
     * Consume all position and down change of this pointer.
     */
    fun consume() {
        // Setting both flags makes isConsumed true from now on. Nothing here clears them again.
        consumedState.downChange = true
        consumedState.upChange = true
    }

    /**
     * Creates a copy of this change that shares its consumed state.
     */
    fun copy(
        id: PointerId = this.id,
        uptimeMillis: Long = this.uptimeMillis,
        position: Offset = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<HistoricalChange>,
        scrollDelta: Offset = this.scrollDelta
    ): PointerInputChange {
        // False is passed only as a placeholder, because the new change's consumed state is
        // replaced on the next line.
        val change = PointerInputChange(
            id,
            uptimeMillis,
            position,
            pressed,
            previousUptimeMillis,
            previousPosition,
            previousPressed,
            false,
            type,
            historical,
            scrollDelta
        )
        // The copy and this change share one ConsumedState object. Consuming either one therefore
        // marks both as consumed.
        change.consumedState = consumedState
        return change
    }

    // Only the combined isConsumed value is printed, not the separate down and up flags.
    override fun toString(): String {
        return "PointerInputChange(" +
            "id=$id, " +
            "uptimeMillis=$uptimeMillis, " +
            "position=$position, " +
            "pressed=$pressed, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=$previousPosition, " +
            "previousPressed=$previousPressed, " +
            "isConsumed=$isConsumed, " +
            "type=$type, " +
            "historical=$historical," +
            "scrollDelta=$scrollDelta" +
            ")"
    }
}
