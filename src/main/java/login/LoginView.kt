/*
 * Callbacks a login screen implements; onLoginStarted does nothing by default, so overriding it is
 * optional.
 */
package login

import mvp.MvpView
import auth.LoginFlow
import com.welretra.android.shared.data.models.SessionInfo

interface LoginView : MvpView {

    fun onLoginStarted() {}

    fun onLoginError(error: Throwable)

    fun onLoginSuccess(method: LoginFlow.AuthMethod, sessionInfo: SessionInfo)

}
