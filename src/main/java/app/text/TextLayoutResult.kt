/*
 * Wraps a laid-out MultiParagraph together with the size it was given. Overflow questions are
 * answered by comparing that size with the paragraph's measured extent, and line, offset and
 * geometry queries are forwarded to the paragraph. Baselines and placeholder rects are read once
 * at construction. The constructor is private, so instances come from inside the class, for
 * example through copy. Equality and hashing cover all six properties.
 */
package app.text

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.unit.IntSize

// size holds the packed width and height of the layout
class TextLayoutResult private constructor(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: IntSize
) {

    val firstBaseline: Float = multiParagraph.firstBaseline
    val lastBaseline: Float = multiParagraph.lastBaseline
    val placeholderRects: List<Rect?> = multiParagraph.placeholderRects

    /**
     * The same paragraph is reused without a new layout, so only the input and the overflow
     * answers change.
     */
    fun copy(layoutInput: TextLayoutInput, size: IntSize): TextLayoutResult {
        return TextLayoutResult(layoutInput = layoutInput, multiParagraph = multiParagraph, size = size)
    }

    fun getCursorRect(offset: Int): Rect {
        return multiParagraph.getCursorRect(offset)
    }

    /**
     * Example: size.width 100 with a paragraph width of 120 gives true.
     */
    fun didOverflowWidth(): Boolean = size.width < multiParagraph.width

    /**
     * Height counts as overflowing when max lines were exceeded, even if the laid-out height itself
     * fits.
     */
    fun didOverflowHeight(): Boolean = (multiParagraph.didExceedMaxLines || size.height < multiParagraph.height)

    fun hasOverflow(): Boolean = (didOverflowHeight() || didOverflowWidth())

    fun getLineCount(): Int = multiParagraph.lineCount

    /**
     * visibleEnd is forwarded unchanged and defaults to false.
     */
    fun getLineEnd(lineIndex: Int, visibleEnd: Boolean =false): Int {
        return multiParagraph.getLineEnd(lineIndex, visibleEnd)
    }

    fun getLineStart(lineIndex: Int): Int = multiParagraph.getLineStart(lineIndex)

    fun getLineForVerticalPosition(vertical: Float): Int = multiParagraph.getLineForVerticalPosition(vertical)

    fun getLineForOffset(offset: Int): Int = multiParagraph.getLineForOffset(offset)

    fun getLineLeft(lineIndex: Int): Float = multiParagraph.getLineLeft(lineIndex)

    fun getOffsetForPosition(position: Offset): Int = multiParagraph.getOffsetForPosition(position)

    fun getBoundingBox(offset: Int): Rect {
        return multiParagraph.getBoundingBox(offset)
    }

    /**
     * The derived baselines and rects are compared as well as their source paragraph.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false
        if (this.layoutInput != other.layoutInput) return false
        if (this.multiParagraph != other.multiParagraph) return false
        if (this.size != other.size) return false
        if (this.firstBaseline != other.firstBaseline) return false
        if (this.lastBaseline != other.lastBaseline) return false
        if (this.placeholderRects != other.placeholderRects) return false
        return true
    }

    /**
     * Properties are combined in the same order as equals with the 31 multiplier, so equal objects
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutResult(layoutInput=$layoutInput, multiParagraph=$multiParagraph," +
                " size=$size, firstBaseline=${firstBaseline}," +
                " lastBaseline=${lastBaseline}, placeholderRects=$placeholderRects)"
    }
}
