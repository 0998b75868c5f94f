/*
 * Holds the signed-in session and its auth token, persisting both in SharedPreferences. The token
 * is restored at construction, while the session itself is restored only through restoreSession.
 * The token is pushed to AuthTokenHolder at construction and on login, and logins are reported to
 * analytics and Crashlytics.
 */
package app.session

import analytics.AnalyticsTracker
import android.content.SharedPreferences
import androidx.core.content.edit
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.data.models.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

class SessionManager(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val authTokenHolder: AuthTokenHolder
) {

    companion object {}

    /**
     * This must be assigned before login or restoreSession, because both track a login.
     */
    lateinit var analyticsManager: AnalyticsTracker

    var sessionInfo: SessionInfo? = null
        private set

    val user get() = sessionInfo?.user

    var authToken: String? = null
        private set

    init {

        setAuthToken(sharedPreferences.getString("auth_token", null))
        authToken?.let {
            authTokenHolder.setAuthToken(it)
        }
    }

    fun isLoggedIn(): Boolean {
        // Right after construction only the token may be restored, so this stays false until login
        // or restoreSession sets sessionInfo.
        return authToken != null && sessionInfo != null
    }

    fun login(sessionInfo: SessionInfo, method: String) {
        this.sessionInfo = sessionInfo
        setAuthToken(sessionInfo.authToken)
        this.authToken?.let {
            authTokenHolder.setAuthToken(it)
        }

        analyticsManager.trackLogin(method)
        logUserToCrashlytics(sessionInfo.user)
    }

    fun restoreSession(): Boolean {
        if (!sharedPreferences.contains("session_info")) return false

        // Gson returns null for the JSON text "null", which makes the method return false.
        val sessionJson = sharedPreferences.getString("session_info", "null")
        try {
            val sessionInfo = gson.fromJson(sessionJson, SessionInfo::class.java)
                ?: return false

            this.sessionInfo = sessionInfo

            val user = sessionInfo.user

            // Unlike login, this does not pass the token to authTokenHolder.
            setAuthToken(sessionInfo.authToken)
            analyticsManager.trackLogin("Offline")
            logUserToCrashlytics(user)
            return true
        } catch (e: Exception) {
            // Any parse failure is recorded and reported as no session restored.
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }

    /**
     * Only sessionInfo is stored here; the token is persisted separately by setAuthToken.
     */
    fun saveSession() {
        val sessionInfo = sessionInfo
            ?: return

        sharedPreferences.edit {
            putString("session_info", gson.toJson(sessionInfo))
        }
    }

    /**
     * A null token is passed to putString, which SharedPreferences treats as removing the key.
     * AuthTokenHolder is not updated here.
     */
    fun setAuthToken(token: String?) {
        authToken = token
        sharedPreferences.edit {
            putString("auth_token", authToken)
        }
    }

    private fun logUserToCrashlytics(user: User) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        crashlytics.setUserId(user.id.toString())
    }
}
