/*
 * Observes LiveData for this owner's lifecycle and forwards each value to a plain lambda.
 */
package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observeLiveData(data: LiveData<T>, observer: (T) -> Unit) {
    data.observe(this, Observer { observer(it) })
}
