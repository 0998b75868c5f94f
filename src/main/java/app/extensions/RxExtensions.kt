/*
 * Subscription helpers that move emissions to the Android main thread before running callbacks,
 * each returning the Disposable so the caller decides when to cancel.
 */
package app.extensions

import app.session.Option
import app.view.BaseView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

fun <T> Observable<T>.bind(action: () -> Unit): Disposable {
    return observeOn(AndroidSchedulers.mainThread()).subscribe { action() }
}

fun <T> Observable<T>.bindConsumer(action: (T) -> Unit): Disposable {
    return observeOn(AndroidSchedulers.mainThread()).subscribe(action)
}

fun <T1, T2> Observable<Pair<T1, T2>>.bindBiAction(action: (T1, T2) -> Unit): Disposable {
    return observeOn(AndroidSchedulers.mainThread()).subscribe { action(it.first, it.second) }
}

/** 
 * Helper to simplify binding an observable boolean to two separate actions to execute depending on its value 
 */
fun Observable<Boolean>.bindBooleanActions(
    trueAction: () -> Unit,
    falseAction: () -> Unit
): Disposable {
    return observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            if (it) {
                trueAction()
            } else {
                falseAction()
            }
        }
}

/**
 * Shares the result between the view's data and error handlers, then connects it
 */
fun <R> Observable<Option<R>>.bindResultToView(view: BaseView<R>): Disposable {
    val composite = CompositeDisposable()
    // publish shares one upstream subscription. Both handlers attach before connect starts
    // emission, so neither misses an item.
    val result = publish()
    result.dataValues().bindConsumer(view::setData).addTo(composite)
    result.throwablesOf().bindConsumer(view::showError).addTo(composite)
    // Disposing the returned composite cancels both handlers and the connection.
    result.connect().addTo(composite)
    return composite
}

fun <T> Observable<T>.doOnNextAction(action: () -> Unit) = doOnNext {
    // Each upstream item starts its own main-thread subscription that runs action. That Disposable
    // is dropped, and the item passes through unchanged.
    Observable.just(it)
        .bind(action)
}
