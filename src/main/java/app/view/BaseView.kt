package app.view

import mvp.MvpView

/**
 * A view that shows data of type T loaded by its presenter.
 */
interface BaseView<T> : MvpView {
    fun setData(data: T)
    fun showError(error: Throwable)
    fun showLoading()
}
