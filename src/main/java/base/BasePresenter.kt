package base

import io.reactivex.disposables.CompositeDisposable
import mvp.MvpPresenter
import mvp.MvpView

/**
 * Holds the attached view, null while detached, and the subscriptions cleared when it detaches.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V> {

    var view: V? = null
        private set

    val disposables = CompositeDisposable()

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
        disposables.clear()
    }
}
