/*
 * Wraps a TextIterator over the full text range and locale.
 */
package text

import java.util.Locale

class TextBreaker(locale: Locale, text: CharSequence) {

    private val textIterator = TextIterator(text, 0, text.length, locale)

}
