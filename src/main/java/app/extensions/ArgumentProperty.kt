/*
 * Property delegate that reads a string from a bundle on every access, uses a default when it is
 * absent, and maps it through transform.
 */
package app.extensions

import android.os.Bundle
import kotlin.reflect.KProperty

class ArgumentProperty<R : Any?>(
    private val getBundle: () -> Bundle,
    private val key: String,
    private val defaultValue: String,
    private val transform: (String) -> R
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): R {
        return transform(getBundle().getString(key, defaultValue))
    }
}
