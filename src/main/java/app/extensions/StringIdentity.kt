/*
 * Function object that returns its argument unchanged, serving as the no-op string transform.
 */
package app.extensions

internal object StringIdentity : (String) -> String {
    override fun invoke(it: String): String = it
}
