/*
 * The screen exposes e-mail button clicks and shows loading, success or error.
 */
package login2

import io.reactivex.Observable
import mvp.MvpView

interface LoginView : MvpView {
    fun emailButtonClicks(): Observable<Unit>
    fun showSuccess()
    fun showLoading()
    fun showError(throwable: Throwable)
}
