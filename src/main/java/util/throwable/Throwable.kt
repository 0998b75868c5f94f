/*
 * Sets a throwable's cause via initCause, which throws if one is already set.
 */
package util.throwable

fun Throwable.addCause(cause: Throwable) {
    initCause(cause)
}
