/*
 * Turns a TextView's edits into an observable stream of its text. Subscribing attaches a watcher
 * that forwards each change, and disposing removes it again. Each subscriber first gets the
 * current text as the initial value.
 */
package view.textchanges

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextChangesObservable(
    private val view: TextView
) : InitialValueObservable<CharSequence>() {

    private class TextChangeWatcher(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        /**
         * MainThreadDisposable runs this on the main thread, detaching the watcher from the view.
         */
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable) {

        }

        /**
         * The isDisposed check drops changes that arrive after disposal.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeWatcher(view, observer).also {
            observer.onSubscribe(it)
        }
        view.addTextChangedListener(listener)
    }

    override val initialValue: CharSequence
        get() = view.text
}
