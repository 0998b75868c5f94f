/*
 * Wires the login screen's e-mail button to a login-email request. Each click is tracked, shows
 * loading and calls the API, and one shared result stream feeds both the view's success handler
 * and its error handler. The address is captured when sendMagicLink runs, and nothing is wired if
 * no view is attached.
 */
package login2

import analytics.AnalyticsTracker
import app.extensions.bind
import app.extensions.bindConsumer
import app.extensions.doOnNextAction
import app.extensions.noneResults
import app.extensions.throwablesOf
import app.extensions.toDataResults
import base.BasePresenter
import com.welretra.android.shared.data.network.LoginApi
import io.reactivex.rxkotlin.addTo

class LoginPresenter(
    private val loginApi: LoginApi,
    val analyticsManager: AnalyticsTracker
) : BasePresenter<LoginView>() {
    fun sendMagicLink(email: String) {
        val view = view ?: return

        // Each button click is tracked, shows loading and requests a login e-mail for the address.
        view.emailButtonClicks()
            .doOnNext { analyticsManager.trackEvent("request_magic_link_button_clicked") }
            .doOnNextAction(view::showLoading)
            .flatMap { loginApi.requestLoginEmail(email) }
            .toDataResults()
            .publish()
            .apply {
                noneResults().bind(view::showSuccess).addTo(disposables)
                throwablesOf().bindConsumer(view::showError).addTo(disposables)
                // Connecting last lets both handlers subscribe before the shared stream starts, so
                // neither misses a result.
                connect().addTo(disposables)
            }
    }
}
