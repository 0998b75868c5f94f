/*
 * Turns one of three credential kinds into a login call, records the result in the shared
 * SessionManager, lets subclasses check or enrich the session through prepareSession, and then
 * saves it through persistSession. Subclasses change behaviour by overriding these hooks and the
 * pending flags, and any emitted value that is not Option.Some clears the stored auth token.
 */
package auth

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.extensions.switchMapResults
import app.extensions.toDataResults
import app.session.Option
import app.session.SessionManager
import com.welretra.android.R
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.data.network.LoginApi
import io.reactivex.Observable

abstract class LoginFlow(
        protected val session: SessionManager,
        private val loginApi: LoginApi,
        private val appIdentifier: String
) {

    /**
     * Both pending flags default to false, and subclasses override them to report a login or
     * sign-up in progress.
     */
    open val isLoginPending = false

    open val isSignUpPending = false

    sealed class AuthMethod {
        class PasswordMethod(val email: String, val password: String, val siteToken: String?) : AuthMethod()
        class TokenMethod(val authToken: String) : AuthMethod()
        class GoogleMethod(val email: String, val authCode: String, val siteToken: String?) : AuthMethod()
    }

    open fun authenticate(method: AuthMethod): Observable<Option<SessionInfo>> {
        // Google logins pass siteToken only when it is non-null, using the OAuth 2.0 out-of-band
        // redirect URI, while password logins always send it, even when it is null.
        val authResult = when (method) {
            is AuthMethod.PasswordMethod -> loginApi.login(LoginApi.LoginRequest(method.email, method.password, appIdentifier, method.siteToken))
            is AuthMethod.TokenMethod -> loginApi.login(appIdentifier, method.authToken)
            is AuthMethod.GoogleMethod -> when (method.siteToken == null) {
                true -> loginApi.loginWithGoogle(method.authCode, "urn:ietf:wg:oauth:2.0:oob")
                false -> loginApi.loginWithGoogle(method.authCode, "urn:ietf:wg:oauth:2.0:oob", method.siteToken)
            }
        }

        val setupResult = authResult.toDataResults().switchMapResults {
            // The label records which credential path was used: Google for GoogleMethod, and
            // Standard for both password and token logins. The !! on the next line assumes
            // session.login has filled sessionInfo.
            session.login(it, if (method is AuthMethod.GoogleMethod) "Google" else "Standard")
            prepareSession(session.sessionInfo!!)
        }.switchMapResults(this::persistSession)

        // A failed login must not leave a stale auth token behind
        return setupResult.doOnNext {
            if (it !is Option.Some) session.setAuthToken(null)
        }
    }

    open fun showNoChalkAccountDialog(activity: Activity) {
        AlertDialog.Builder(activity)
                .setMessage(R.string.cs_login_label_no_chalk_account_description)
                .setPositiveButton(R.string.cs_app_action_ok, null)
                .create()
                .show()
    }

    /**
     * Saves the session as a side effect, then passes the same info back wrapped in Some.
     */
    open fun persistSession(sessionInfo: SessionInfo): Observable<Option<SessionInfo>> {
        session.saveSession()
        return Observable.just(Option.Some(sessionInfo))
    }

    /**
     * The default hook passes the session through unchanged.
     */
    open fun prepareSession(sessionInfo: SessionInfo): Observable<Option<SessionInfo>> =
            Observable.just(Option.Some(sessionInfo))

    open fun onLoginSuccess(sessionInfo: SessionInfo, activity: Activity, from: Uri? = null) {}

    open fun onSignUp(activity: Activity, from: Uri? = null) {}

}
