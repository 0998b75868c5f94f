/*
 * A presenter that its view attaches itself to and later detaches from.
 */
package mvp

interface MvpPresenter<V : MvpView> {
    fun attachView(view: V)
    fun detachView()
}
