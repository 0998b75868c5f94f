/*
 * Holds one rotary scroll input, made of the vertical and horizontal pixel amounts and the event's
 * uptime timestamp, with value-based equality, hashing and a readable string form.
 */
package input.rotary

import event.InputEvent

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
) : InputEvent {

    /**
     * Two events are equal only when all three fields match.
     */
    override fun equals(other: Any?): Boolean =
        other is RotaryScrollEvent &&
            other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis

    /**
     * Field hashes are combined with the multiply-by-31 scheme, so events that are equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = result * 31 + horizontalScrollPixels.hashCode()
        return result * 31 + uptimeMillis.hashCode()
    }

    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis)"
}
