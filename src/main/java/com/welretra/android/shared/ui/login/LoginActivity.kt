/*
 * Runs a login screen that swaps fragments in one container for the email, password and magic-link
 * steps, and signs users in by password, by Google sign-in or by credentials stored with Smart
 * Lock. Every sign-in path ends in presenter.login with an AuthMethod that carries the invite
 * token from the intent, and the presenter answers through onLoginStarted, onLoginSuccess or
 * onLoginError. One GoogleApiClient, built in onCreate, serves sign-in and the requests to read,
 * save and delete credentials, and it is rebuilt when a stored Google credential is used.
 * Activities launched for results come back through onActivityResult under request code 2 (Google
 * sign-in), 3 (reading a credential) or 4 (saving one). The typed email, the credential being
 * tried and the up-arrow state are kept across recreation.
 */
package com.welretra.android.shared.ui.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.core.os.bundleOf
import com.welretra.android.shared.ChalkBaseApplication
import app.extensions.showError
import app.login.emailfield.LoginEmailFieldFragment
import app.session.SessionManager
import auth.LoginFlow
import com.welretra.android.R
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.ui.login.magiclink.MagicLinkConfirmationFragment
import com.welretra.android.shared.ui.login.magiclink.MagicLinkOptionFragment
import com.welretra.android.shared.util.UserErrorException
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import databinding.ActivityLoginBinding
import login.LoginMainFragment
import login.LoginPresenter
import login.LoginView
import mvp.MvpActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import password.PasswordFragment

/**
 * Serves as the LoginView that the presenter calls back, and as the connection-failure listener
 * that enableAutoManage requires for the Google client.
 */
class LoginActivity : MvpActivity<ChalkBaseApplication, LoginView, LoginPresenter>(),
                      LoginView, GoogleApiClient.OnConnectionFailedListener {

    companion object {
        /**
         * Tag for the warnings logged when a credential chooser cannot be shown or returns
         * nothing.
         */
        private val TAG = LoginActivity::class.java.simpleName
    }

    /**
     * Inflated without locking because it is first touched in onCreate on the main thread;
     * binding.content is the anchor for every error shown here.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Read only under request code 4, to get the session to navigate with after the user answers
     * the save prompt.
     */
    private val sessionCache: SessionManager by inject()
    /**
     * Decides where to go after a successful login, given the session and the intent's data URI.
     */
    val navigator : LoginFlow by inject()

    // Helpers

    private val emailExtra by lazy { intent.getStringExtra("email") }
    /**
     * Passed into every AuthMethod built here, and may be null when the intent has no such extra.
     */
    private val inviteToken by lazy { intent.getStringExtra("invite_token") }

    /**
     * May be null, so each keyboard-hiding call uses a safe call and is skipped in that case.
     */
    private val inputMethodManager: InputMethodManager? by lazy {
        androidx.core.content.ContextCompat.getSystemService(this, InputMethodManager::class.java)
    }

    /**
     * Assigned in setupGoogleClient during onCreate before any other use, and replaced in
     * handleCredential when a stored Google account is used.
     */
    private lateinit var googleApiClient: GoogleApiClient



    /**
     * Assigned only when Smart Lock runs, that is, on first creation.
     */
    private lateinit var credentialRequest: CredentialRequest


    /**
     * Shown by onLoginStarted and dismissed by onLoginSuccess or onLoginError.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Non-null only while a stored password credential is being tried, which lets onLoginError
     * tell a Smart Lock failure from an ordinary one.
     */
    private var pendingCredential: Credential? = null
    /**
     * Set by showMagicLinkOptions and read by the password and magic-link confirmation steps; it
     * stays empty if neither step has set or restored it.
     */
    private var email: String = ""
    private var loginAllowed = false

    /**
     * Stores the address first, so the password and confirmation screens that may follow reuse it,
     * then hides the keyboard before the slide.
     */
    fun showMagicLinkOptions(email: String) {
        this.email = email
        inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // All four screen transactions use the same forward and pop animations and go on the back
        // stack, so Back reverses the slide and updateBackButton sees the new count.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.container, MagicLinkOptionFragment().apply { arguments = bundleOf("email" to email) })
            .addToBackStack("MagicLinkOptions")
            .commit()
    }

    /**
     * Takes the address from the email field, not a parameter, so it relies on an earlier
     * showMagicLinkOptions call or restored state.
     */
    fun showMagicLinkConfirmation() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.container, MagicLinkConfirmationFragment().apply { arguments = bundleOf("email" to email) })
            .addToBackStack("MagicLinkConfirmation")
            .commit()
    }

    /**
     * With the default empty argument the field opens blank, as it does after a failed stored
     * login; onCreate passes the intent's email extra instead.
     */
    fun showEmailScreen(email: String = "") {
        try {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.container, LoginEmailFieldFragment().apply { arguments = bundleOf("email" to email) })
                .addToBackStack("Email")
                .commit()
        } catch (e: Exception) { }
    }

    /**
     * Passes no arguments; the password comes back through onPasswordEntered and is paired there
     * with the stored email.
     */
    fun showPasswordScreen() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.container, PasswordFragment())
            .addToBackStack("Password")
            .commit()
    }

    /**
     * Combines the password with the email kept by showMagicLinkOptions and the invite token.
     */
    fun onPasswordEntered(password: String) {
        presenter.login(LoginFlow.AuthMethod.PasswordMethod(email, password, inviteToken))
    }

    /**
     * Resolves the presenter from Koin.
     */
    override fun createPresenter(): LoginPresenter {
        return get()
    }

    /**
     * Opens the Google account chooser for the current client; the answer arrives in
     * onActivityResult under code 2.
     */
    fun startGoogleSignIn() {
        Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
                .also {
                    // Google sign-in request
                    startActivityForResult(it, 2)
                }
    }

    /**
     * Left empty: connection failures of the auto-managed client are not reported here.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
    }

    /**
     * If the attempt came from a stored credential, the error is treated as an outdated stored
     * login, once. A message is shown, the email screen is opened, and a failing follow-up call
     * shows the delete-failed message.
     */
    override fun onLoginError(error: Throwable) {
        progressDialog?.dismiss()
        val credential = pendingCredential
        if (credential == null) {
            showError(error, binding.content)
        } else {
            // Cleared before anything else, so a later failure of the next attempt is shown as a
            // normal error.
            pendingCredential = null
            val errorMessage = UserErrorException(getString(R.string.cs_login_error_smart_lock_outdated))
            showError(errorMessage, binding.content)
            showEmailScreen()
            // The stale entry is deleted only while the client is connected; otherwise it stays
            // stored.
            if (googleApiClient.isConnected()) {
                Auth.CredentialsApi.delete(googleApiClient, credential).setResultCallback {
                    if (!it.isSuccess) {
                        val deleteFailedMessage = UserErrorException(getString(R.string.cs_login_error_smart_lock_delete_failed))
                        showError(deleteFailedMessage, binding.content)
                    }
                }
            }
        }
    }

    override fun onLoginSuccess(method: LoginFlow.AuthMethod, sessionInfo: SessionInfo) {
        progressDialog?.dismiss()
        val avatar: Uri = Uri.parse(sessionInfo.user.avatar)
        // A credential is offered for saving only when the user has a name: password logins keep
        // the password, Google logins keep only the Google account type, and any other method
        // yields null, so nothing is saved.
        val credential: Credential? = sessionInfo.user.name?.let { name ->
            when(method) {
                is LoginFlow.AuthMethod.PasswordMethod -> {
                    Credential.Builder(method.email)
                            .setPassword(method.password)
                            .setName(name)
                            .setProfilePictureUri(avatar)
                            .build()
                }
                is LoginFlow.AuthMethod.GoogleMethod -> {
                    Credential.Builder(method.email)
                            .setAccountType(IdentityProviders.GOOGLE)
                            .setName(name)
                            .setProfilePictureUri(avatar)
                            .build()
                }
                else -> {
                    null
                }
            }
        }
        // Stays true when nothing is saved or the client is disconnected, so navigation then
        // happens at once below.
        var navigateNow = true
        if (credential != null) {
            if (googleApiClient.isConnected()) {
                // The save may answer after this method returns, so its callback goes on instead.
                navigateNow = false
                Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback {
                    // A successful save, a status without resolution and a resolution that cannot
                    // start all fall through to navigation.
                    if (it.isSuccess) {
                    } else if (it.hasResolution()) {
                        try {
                            // Save credential request; onActivityResult goes on under code 4
                            it.startResolutionForResult(this, 4)
                            return@setResultCallback
                        } catch (e: IntentSender.SendIntentException) {
                        }
                    }
                    // finishAffinity closes this activity and those beneath it in the task, so
                    // Back cannot return to login.
                    navigator.onLoginSuccess(sessionInfo, this, intent.data)
                    finishAffinity()
                }
            }
        }

        if (navigateNow) {
            navigator.onLoginSuccess(sessionInfo, this,
                intent.data)
            finishAffinity()
        }
    }

    fun isLoginAllowed(): Boolean {
        return this.loginAllowed
    }

    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
     */
    override fun onLoginStarted() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.cs_login_label_logging_in), true, false)
            .apply {
                setProgressStyle(R.style.Theme_Chalk_Login_Dialog)
            }
    }

    /**
     * The up arrow acts like Back: it hides the keyboard and pops one screen, or leaves the
     * activity when the back stack is empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras
        when(requestCode) {
            // Google sign-in
            2 -> {
                // A null result intent is replaced by an empty one so the parsing call still gets
                // an Intent.
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
                val account = result?.signInAccount
                val authCode = account?.serverAuthCode
                // Success alone is not enough; without a server auth code the Google error is
                // shown instead of logging in.
                if (result != null && result.isSuccess && authCode != null) {
                    presenter.login(LoginFlow.AuthMethod.GoogleMethod(result.signInAccount?.email!!,
                            result.signInAccount?.serverAuthCode!!, inviteToken))

                } else {
                    val googleError = UserErrorException(getString(R.string.cs_login_error_google_error))
                    showError(googleError, binding.content)
                }
            }
            // Save credential
            4 -> {
                // Runs whatever the user chose in the save prompt; if no session is cached the
                // activity stays open.
                sessionCache.sessionInfo?.let {
                    navigator.onLoginSuccess(it, this,
                                    intent.data)
                    finish()
                }
            }
            // Read credential
            3 -> {
                // Proceeds only when the chooser returned RESULT_OK with a credential extra; a
                // cancel only logs a warning.
                if (resultCode == Activity.RESULT_OK && extras != null && extras.containsKey(Credential.EXTRA_KEY)) {
                    handleCredential(requireNotNull(data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)))
                } else {
                    Log.w(TAG, "Credential resolution unsuccessful")
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Called with true only on first creation, so a rotation does not ask Smart Lock again.
     */
    private fun setupGoogleClient(smartLockLoginEnabled: Boolean) {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .build()
        // Auto-managing ties the connection to this activity's lifecycle and sends failures to
        // onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build()

        // Launch Smart Lock
        if(smartLockLoginEnabled) {
            // Asks for saved password logins as well as Google accounts.
            credentialRequest = CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes(IdentityProviders.GOOGLE)
                    .build()

            // One saved credential is used at once; when several need a choice, a chooser opens
            // under code 3; any other status is ignored and the user logs in by hand.
            Auth.CredentialsApi.request(googleApiClient, credentialRequest).setResultCallback { credentialRequestResult ->
                val credential = credentialRequestResult.credential
                if (credentialRequestResult.status.isSuccess && credential != null) {
                    // We have retrieved credentials from SmartLock
                    handleCredential(credential)
                } else if (credentialRequestResult.status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        credentialRequestResult.status.startResolutionForResult(this@LoginActivity, 3)
                    } catch (e: IntentSender.SendIntentException) {
                        Log.w(TAG, "Credential resolution unsuccessful")
                    }

                }
            }
        }
    }

    /**
     * Chooses by account type: a Google credential signs in silently as that account, a credential
     * with no type is a password login, and any other type is ignored.
     */
    private fun handleCredential(credential: Credential) {

        fun googleLogin(accountType: String, accountName: String?) {
            val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .setAccountName(accountName)
                .build()


            // The current client is released from auto-management and disconnected first, so the
            // replacement can be auto-managed by the same activity.
            googleApiClient.stopAutoManage(this)
            googleApiClient.disconnect()
            // The new client pins the stored account name, so the silent sign-in below targets
            // that account without a chooser.
            googleApiClient = GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.CREDENTIALS_API)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build()


            // The result is handled the same way as request code 2. A Google login needs both the
            // check on the result and a non-null auth code.
            Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback { signInResult ->
                val account = signInResult.signInAccount
                val authCode = account?.serverAuthCode

                if (signInResult.isSuccess && authCode != null) {
                    presenter.login(LoginFlow.AuthMethod.GoogleMethod(signInResult.signInAccount?.email!!,
                            signInResult.signInAccount?.serverAuthCode!!, inviteToken))
                } else {
                    val googleError = UserErrorException(getString(R.string.cs_login_error_google_error))
                    showError(googleError, binding.content)
                }
            }
        }

        // Builds the same password method that onPasswordEntered builds, but with the stored id
        // and password.
        fun passwordLogin(accountName: String, password: String) {
            presenter.login(LoginFlow.AuthMethod.PasswordMethod(accountName,
                    password, inviteToken))
        }

        when(credential.accountType) {
            IdentityProviders.GOOGLE -> {
                // The credential id is the account name that the new sign-in options pin.
                googleLogin(credential.accountType ?: "", credential.id)
            }
            null -> {
                // Set before the login call so that onLoginError can treat a rejection as an
                // outdated stored login.
                pendingCredential = credential
                passwordLogin(credential.id, credential.password ?: "")
            }
        }
    }

    /**
     * Sets up the toolbar and the Google client, restores saved state, and shows the first screen
     * only on a fresh start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Smart Lock runs only on first creation.
        setupGoogleClient(savedInstanceState == null)

        if (savedInstanceState != null) {
            email = savedInstanceState.getString("email", "")
            pendingCredential = savedInstanceState.getParcelable("credential")
            supportActionBar?.setDisplayHomeAsUpEnabled(savedInstanceState.getBoolean("back_shown", false))
        }

        // Keeps the up arrow in step with every push and pop of the screen stack.
        supportFragmentManager.addOnBackStackChangedListener(this::updateBackButton)

        // The main fragment is not added to the back stack, so the count stays 0 and no up arrow
        // shows on it; after recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LoginMainFragment())
                .commit()
        }
        // An "email" extra opens the email screen with the address filled in, on first creation
        // only: after recreation the back stack already holds it.
        if (savedInstanceState == null && !emailExtra.isNullOrBlank()) {
            // Safe to unwrap because the check above ruled out null and blank values.
            showEmailScreen(emailExtra!!)
        }
    }

    /**
     * Saves the email, the credential being tried and whether the up arrow is visible, matching
     * what onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("email", email)
        outState.putParcelable("credential", pendingCredential)
        // The flag is read by masking displayOptions with DISPLAY_HOME_AS_UP; any nonzero result
        // means the arrow was shown.
        supportActionBar?.let { actionBar ->
            outState.putBoolean("back_shown", (actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP) > 0)
        }
    }

    /**
     * For example, after showEmailScreen the count is 1 and the arrow appears; popping back to the
     * main screen gives 0 and hides it.
     */
    private fun updateBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
    }
}
