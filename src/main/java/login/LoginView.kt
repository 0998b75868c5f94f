package login

import app.mvp.MvpView
import com.welretra.android.shared.data.authentication.UserAuthenticator
import com.welretra.android.shared.data.models.SessionInfo

interface LoginView : MvpView {

    fun onLoginStarted()

    fun onLoginError(e: Throwable)

    /**
     * method is the one passed to LoginPresenter.login.
     */
    fun onLoginSuccess(method: UserAuthenticator.LoginMethod, sessionInfo: SessionInfo)

}
