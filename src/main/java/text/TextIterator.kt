package text

import java.util.Locale

/**
 * Iterates over the words of text from start to end, in the given locale.
 */
class TextIterator(text: CharSequence, start: Int, end: Int, locale: Locale)
