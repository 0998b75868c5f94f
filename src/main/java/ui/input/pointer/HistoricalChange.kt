package ui.input.pointer

import androidx.compose.ui.geometry.Offset

/**
 * A position of a pointer at an earlier time, between two changes.
 */
class HistoricalChange(val uptimeMillis: Long, val position: Offset) {
    override fun toString(): String = "HistoricalChange(uptimeMillis=$uptimeMillis, position=$position)"
}
