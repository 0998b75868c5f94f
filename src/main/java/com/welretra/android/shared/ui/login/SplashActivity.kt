/*
 * Runs app startup from a splash screen: it checks Google Play Services, then asks for an app
 * update, then picks the next step. That step is an update dialog, a token login from an intent
 * deep link, a token login from the stored session, an offline session restore, or the next
 * activity. onCreate restores the saved deep link and calls startFlow. The chain then runs
 * checkPlayServices, checkLoginAndUpdate and navigateNext. Presenter logins report back through
 * onLoginSuccess and onLoginError. Request code 1 launches the next activity, and any result for
 * that code closes this screen.
 */
package com.welretra.android.shared.ui.login

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.welretra.android.shared.ChalkBaseApplication
import app.session.Option
import app.session.SessionManager
import app.session.UpdateChecker
import analytics.AnalyticsTracker
import auth.LoginFlow
import mvp.MvpActivity
import com.welretra.android.R
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.data.models.VersionInfo
import com.welretra.android.shared.util.ServerErrorException
import com.welretra.android.shared.util.UserErrorException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import login.LoginPresenter
import login.LoginView
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

open class SplashActivity : MvpActivity<ChalkBaseApplication, LoginView, LoginPresenter>(), LoginView {
    companion object {
        /**
         * Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
         * vector drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Holds the intent URI last read by handleIntentDeepLink. It is passed on after a successful
     * login and saved under "deep_link" across recreation.
     */
    private var deepLink: Uri? = null
    private var loginHandled = false

    protected val analytics: AnalyticsTracker by inject()
    protected val updateChecker: UpdateChecker by inject()
    protected val sessionStore: SessionManager by inject()
    protected val loginManager: LoginFlow by inject()

    /**
     * Lazy, so the service is looked up on first use only. The !! throws if the system returns no
     * ConnectivityManager.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)!!
    }

    /**
     * Reads as false when there is no active network at all, not only when one is disconnected.
     */
    private fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected == true

    private var nextActivity: Class<*> = LoginActivity::class.java

    protected open fun startFlow() {
        // When this returns false, the update check and login are skipped entirely.
        if (checkPlayServices()) {
            checkLoginAndUpdate()
        }
    }

    /**
     * Errors that are not UserErrorException go to Crashlytics. User and server errors show their
     * own message inside a format string, and all others show a generic text. Passing retry true
     * makes "Try again" open the next activity.
     */
    override fun onLoginError(error: Throwable) {
        val userError = error is UserErrorException
        if (!userError) FirebaseCrashlytics.getInstance().recordException(error)

        val message = when {
            userError -> getString(
                R.string.cs_splash_error_login_failed_message,
                error.message
            )
            error is ServerErrorException -> getString(
                R.string.cs_splash_error_login_failed_message,
                error.message
            )
            else -> getString(R.string.cs_splash_error_login_failed)
        }

        showErrorDialog(message, true)
    }

    override fun onLoginSuccess(method: LoginFlow.AuthMethod, sessionInfo: SessionInfo) {
        // deepLink is null here unless a deep link was read earlier in this instance or restored
        // from saved state.
        loginManager.onLoginSuccess(sessionInfo, this, deepLink)
        finish()
    }

    fun isLoginHandled(): Boolean = loginHandled

    /**
     * With a stored token and a network, the presenter logs in and the result arrives in
     * onLoginSuccess or onLoginError. Offline, the stored session is used only if sign-up is
     * pending and restoreSession returns true. Otherwise a no-network dialog appears with retry
     * false, so "Try again" re-runs this method. With no token, the next activity starts under
     * request code 1.
     */
    protected open fun navigateNext() {
        sessionStore.authToken?.also {
            if (isConnected()) {
                presenter.login(LoginFlow.AuthMethod.TokenMethod(it))
            } else {
                // offline: fall back to the stored session if possible
                if (loginManager.isSignUpPending && sessionStore.restoreSession()) {
                    // The !! relies on restoreSession having just returned true.
                    loginManager.onLoginSuccess(sessionStore.sessionInfo!!, this)
                    // finishAffinity closes this activity and the ones below it in the task.
                    finishAffinity()
                } else {
                    val message = getString(R.string.cs_splash_error_no_network)
                    showErrorDialog(message, false)
                }
            }
        } ?: startActivityForResult(Intent(this, getNextActivityClass()), 1)
    }

    protected open fun checkPlayServices(): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val resultCode = googleApi.isGooglePlayServicesAvailable(this)

        // Only SUCCESS lets the flow continue.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(resultCode)) {
                // Google's resolution dialog reuses request code 1, so its result also reaches the
                // finish branch in onActivityResult.
                googleApi.getErrorDialog(this, resultCode, 1)?.show()
            } else {
                Toast.makeText(
                    this,
                    R.string.cs_splash_error_no_play_services,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }

            return false
        }

        return true
    }

    protected open fun checkLoginAndUpdate() {
        // Offline with sign-up pending, the update check and deep link handling are both skipped.
        if (!isConnected() && loginManager.isSignUpPending) {
            navigateNext()
        } else {
            // Results are observed on the main thread because every branch shows dialogs or starts
            // activities. The subscription is added to the presenter's disposables.
            updateChecker.checkForUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is Option.None -> {
                            // With no update, a setup deep link takes priority, and normal
                            // navigation runs only when the link is absent or not recognised.
                            if (!handleIntentDeepLink()) navigateNext()
                        }
                        else -> {
                            // The cast assumes every non-None value is Some wrapping a changelog
                            // and a required flag.
                            val (changelog, required) =
                                (it as Option.Some<Pair<VersionInfo.Changelog, Boolean>>).value
                            // Required updates show the dialog without ever reading the deep link,
                            // because of short-circuiting. An optional update shows the dialog
                            // only when no setup link was handled.
                            if (required || !handleIntentDeepLink()) showUpdateDialog(changelog, required)
                        }
                    }
                }
                .addTo(presenter.disposables)
        }
    }

    override fun createPresenter(): LoginPresenter = get()

    protected open fun getNextActivityClass(): Class<*> = nextActivity

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code for request 1, including cancel, closes the splash, so going back never
        // returns here.
        if (requestCode == 1) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Only a recreated activity has saved state. startFlow still runs on every onCreate.
        savedInstanceState?.run {
            deepLink = getParcelable("deep_link")
        }

        startFlow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("deep_link", deepLink)
        super.onSaveInstanceState(outState)
    }

    protected open fun handleDeepLink(deepLink: Uri): Boolean =
        deepLink.path
            ?.let { path ->

                when {
                    // For the path "/api/setup/setup/abc123", split yields ["", "abc123"] and
                    // last() gives "abc123" as the token. If the prefix repeats, only the text
                    // after its final occurrence is used.
                    path.startsWith("/api/setup/setup/") -> {
                        val oauthToken = path
                            .split("/api/setup/setup/")
                            .last()

                        presenter.login(LoginFlow.AuthMethod.TokenMethod(oauthToken))
                        true
                    }
                    else -> {
                        false
                    }
                }
            } ?: false

    // The link is kept for the login's success and the saved state.
    protected open fun handleIntentDeepLink(): Boolean =
        intent.data?.also { deepLink = it }?.let(::handleDeepLink) ?: false

    protected open fun showErrorDialog(message: String, retry: Boolean) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread {
            showRetryDialog(message, retry)
        }
    }

    private fun showRetryDialog(message: String, retry: Boolean) {
        // The dialog is not cancelable, so the user must choose "Try again" or "Quit".
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.cs_splash_action_try_again) { _, _ ->
                onRetryClicked(retry)
            }
            .setNegativeButton(R.string.cs_splash_action_quit) { _, _ ->
                onQuitClicked()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun onRetryClicked(retry: Boolean) {
        // retry true goes straight to the next activity. false repeats the whole token and offline
        // decision in navigateNext.
        if (retry) {
            startActivityForResult(Intent(this, getNextActivityClass()), 1)
        } else {
            navigateNext()
        }
    }

    private fun onQuitClicked() {
        finish()
    }

    protected open fun showUpdateDialog(update: VersionInfo.Changelog, required: Boolean) {
        // A message supplied with the changelog wins. Otherwise the text depends on whether the
        // update is required.
        val message = update.message
            ?: if (required) getString(R.string.cs_splash_label_required_update_available_description)
            else getString(R.string.cs_splash_label_update_available_description)

        with(AlertDialog.Builder(this)) {
            setTitle(R.string.cs_splash_label_update_available)
            setMessage(message)
            setPositiveButton(R.string.cs_splash_action_update) { _, _ ->
                onUpdateClicked(required)
            }

            // A required update offers no "Later", so the only ways out are Update or cancelling,
            // and cancelling finishes the activity.
            if (!required) {
                setNegativeButton(R.string.cs_splash_action_later) { _, _ -> onUpdateLaterClicked() }
            }

            setOnCancelListener { onUpdateDismissed() }
            create()
        }.also {
            // Outside taps cannot dismiss the dialog, leaving back press as the only cancel path.
            it.setCanceledOnTouchOutside(false)
            it.show()
        }
    }

    private fun onUpdateClicked(required: Boolean) {
        analytics.logEvent("app_updated", mapOf("required" to required.toString()))

        // take user to play store app page
        try {
            // The market URI is tried first. If no app handles it, startActivity throws and the
            // catch opens the web store page instead.
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=${application.packageName}")
            }.also {
                startActivity(it)
            }
        } catch (e: Exception) {
            // take user to HTML play store page
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(
                    "https://play.google.com/store/apps/details?id=${application.packageName}"
                )
            }.also {
                startActivity(it)
            }
        }
        // The splash closes after either store intent.
        finish()
    }

    private fun onUpdateLaterClicked() {
        analytics.trackEvent("app_update_cancelled")
        // The check time is stored through updateChecker before normal navigation continues.
        updateChecker.saveLastChecked()
        navigateNext()
    }

    private fun onUpdateDismissed() {
        finish()
    }
}
