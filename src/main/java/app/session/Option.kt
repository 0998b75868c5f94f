/*
 * Result type with three cases: a value, no value, or a caught error, each with a readable
 * toString.
 */
package app.session

sealed class Option<out R> {
    override fun toString(): String = when (this) {
        is Some -> "Some($value)"
        is None -> "<None>"
        is Error -> "Error($throwable)"
    }

    object None : Option<Nothing>()

    class Some<out R>(val value: R) : Option<R>()

    class Error(val throwable: Throwable) : Option<Nothing>()
}
