package ui.input.pointer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PointerInputChangeTest {

    private fun change(consumed: Boolean) =
        PointerInputChange(PointerId(1), 20, Offset(1f, 2f), true, 10, Offset.Zero, false, consumed)

    @Test
    fun copiesShareTheConsumedState() {
        assertTrue(change(true).copy(historical = emptyList()).isConsumed)

        val original = change(false)
        val copy = original.copy(position = Offset(3f, 4f), historical = emptyList())
        assertFalse(original.isConsumed || copy.isConsumed)
        copy.copy(historical = emptyList()).consume()
        assertTrue(original.isConsumed && copy.isConsumed)
    }
}
