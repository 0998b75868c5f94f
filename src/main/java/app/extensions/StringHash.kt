/*
 * Starts at 5381 and multiplies by 33 before adding each char code, wrapping on overflow.
 */
package app.extensions

fun String.hashString(): Int {
    var hash: Int = 5381

    for (element: Char in this.toCharArray()) {
        hash = ((hash shl 5) + hash) + element.code
    }

    return hash
}
