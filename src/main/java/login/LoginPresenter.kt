/*
 * Runs one authentication per login call and forwards its outcome to the attached view, and does
 * nothing when no view is attached.
 */
package login

import base.BasePresenter
import app.extensions.bindBiAction
import app.extensions.bindConsumer
import app.extensions.dataValues
import app.extensions.throwablesOf
import auth.LoginFlow
import io.reactivex.rxkotlin.addTo

class LoginPresenter(
    private val userAuthenticator: LoginFlow
) : BasePresenter<LoginView>() {

    fun login(method: LoginFlow.AuthMethod) {
        val view = view ?: return
        view.onLoginStarted()
        // publish() lets the success and error subscriptions share one authentication, and
        // connect() comes last so neither misses an emission.
        val loginResult = userAuthenticator.authenticate(method).publish()

        loginResult.dataValues()
            .map { Pair(method, it) }
            .bindBiAction(view::onLoginSuccess)
            .addTo(disposables)

        loginResult.throwablesOf()
            .bindConsumer(view::onLoginError)
            .addTo(disposables)

        loginResult.connect().addTo(disposables)
    }

}
