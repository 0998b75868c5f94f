/*
 * Exposes a TextView's text changes as an observable that starts with the current text.
 */
package view.textchanges

import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable

fun TextView.textChanges(): InitialValueObservable<CharSequence> {
    return TextChangesObservable(this)
}
