/*
 * Delegates a fragment property to a string argument, using an empty bundle when arguments are
 * null.
 */
package app.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.fragmentArgument(key: String, defaultValue: String = ""): ArgumentProperty<String> {
    return ArgumentProperty({ arguments ?: Bundle.EMPTY }, key, defaultValue, StringIdentity)
}
