/*
 * Offers the user a choice between receiving a sign-in link at the email from the arguments and
 * typing a password, acting as the view half of a LoginPresenter pair. The presenter, resolved
 * through Koin, is handed the email in onActivityCreated and reads link-button clicks from
 * emailButtonClicks. It then reports back through showLoading, showSuccess or showError. Those
 * three share one progress dialog field: loading replaces it, while success and error dismiss and
 * clear it. Success moves the host activity to the confirmation screen, and the password button
 * moves it to the password screen.
 */
package com.welretra.android.shared.ui.login.magiclink

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welretra.android.shared.ChalkBaseApplication
import app.extensions.showError
import app.extensions.viewBinding
import com.welretra.android.R
import databinding.FragmentMagicLinkOptionBinding
import com.welretra.android.shared.ui.login.LoginActivity
import mvp.MvpFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import login2.LoginPresenter
import login2.LoginView
import org.koin.android.ext.android.get

class MagicLinkOptionFragment : MvpFragment<ChalkBaseApplication, LoginView, LoginPresenter>(), LoginView {

    private val binding by viewBinding(FragmentMagicLinkOptionBinding::bind)
    private val loginActivity get() = activity as LoginActivity
    /**
     * Built when the presenter asks for clicks, which must happen after the view exists, from the
     * current view's button, so a recreated view is bound too.
     */
    private val magicLinkClicks: Observable<Unit> get() = binding.magicLinkButton.clicks()
    override fun emailButtonClicks(): Observable<Unit> = magicLinkClicks

    /**
     * Set by showLoading and cleared by showSuccess and showError.
     */
    private var progressDialog: ProgressDialog? = null


    override fun createPresenter(): LoginPresenter = get()

    override fun showSuccess() {
        progressDialog?.dismiss()
        progressDialog = null

        loginActivity.showMagicLinkConfirmation()
    }

    override fun showLoading() {
        progressDialog?.dismiss()
        // The previous dialog is dismissed first, so repeated loading calls leave no dialog
        // behind; the new one is indeterminate and the user cannot cancel it.
        progressDialog = ProgressDialog.show(context, null, getString(R.string.cs_login_label_magic_link_sending), true, false)
    }

    override fun showError(error: Throwable) {
        progressDialog?.dismiss()
        progressDialog = null

        showError(error, loginActivity.binding.content)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val args = arguments ?: throw IllegalStateException("Required arguments were not given")

        // A missing email fails the same way as a missing bundle, since both the description text
        // and the send need it.
        val email = args.getString("email") ?: throw IllegalStateException("Required arguments were not given")

        binding.description.text = getString(R.string.cs_login_label_magic_link_option_description, email)

        loginActivity.binding.stepIndicator.show()

        binding.passwordButton.setOnClickListener {
            // The tap is recorded through the presenter's analytics manager before switching
            // screens.
            presenter.analyticsManager.trackEvent("type_password_button_clicked")

            loginActivity.showPasswordScreen()
        }

        // Binds the link button each time the view is created; the link is sent on a click.
        presenter.sendMagicLink(email)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_magic_link_option, container, false)

    companion object
}
