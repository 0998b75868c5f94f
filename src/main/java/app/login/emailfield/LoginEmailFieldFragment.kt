/*
 * Collects an email address for login, checks it against the platform email pattern, and passes it
 * to the hosting LoginActivity to show magic-link options. The activity's floating button serves
 * as the next control. The presenter subscribes to emailChanges and shows that button while the
 * text is non-empty, and hides it while the text is empty. onActivityCreated pre-fills the field,
 * wires the listeners and only then asks the presenter to bind the button state. onDestroyView
 * hides the button and keyboard again. A separate dialog sends its text straight to the activity
 * presenter as a token login.
 */
package app.login.emailfield

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.getSystemService
import analytics.AnalyticsTracker
import app.extensions.fragmentArgument
import app.extensions.showError
import app.extensions.viewBinding
import auth.LoginFlow
import com.welretra.android.R
import com.welretra.android.databinding.FragmentLoginEmailFieldBinding
import com.welretra.android.shared.ui.login.LoginActivity
import com.welretra.android.shared.util.UserErrorException
import io.reactivex.Observable
import mvp.MvpFragment
import com.welretra.android.shared.ChalkBaseApplication
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import view.textchanges.textChanges

class LoginEmailFieldFragment : MvpFragment<ChalkBaseApplication, LoginEmailFieldView, LoginEmailFieldPresenter>(),
  LoginEmailFieldView {

  private val binding: FragmentLoginEmailFieldBinding by viewBinding(
    FragmentLoginEmailFieldBinding::bind)

  /**
   * Read from the KEY_EMAIL argument and used only to pre-fill the field in onActivityCreated.
   */
  private val initialEmail: String? by fragmentArgument(KEY_EMAIL)

  private val analytics: AnalyticsTracker by inject()

  /**
   * Resolved on first use, which needs an attached context; the !! throws if the service lookup
   * returns null.
   */
  private val inputMethodManager by lazy {
    requireContext().getSystemService<InputMethodManager>()!!
  }

  companion object {
    const val KEY_EMAIL = "email"
  }

  override fun createPresenter(): LoginEmailFieldPresenter {
    return get()
  }

  /**
   * Built on each access from the current view's field, so a recreated view is watched too. The
   * change-email button is shown here and hidden nowhere in this class.
   */
  override val emailChanges: Observable<String> get() =
    binding.email.textChanges().map { text ->
      text.toString()
    }.doOnNext { text ->
      // Addresses on the app's own domain may switch to the change-email dialog
      if (text.contains("app-domain.example")) {
        binding.changeEmail.visibility = View.VISIBLE
      }
    }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    binding.email.setText(initialEmail)
    binding.email.setOnEditorActionListener { view, actionId, event ->
      onEditorAction(view, actionId, event)
    }
    // Focus goes to the field first so the shown keyboard types into it.
    binding.email.requestFocus()
    inputMethodManager.showSoftInput(binding.email, 0)

    loginActivity.binding.fab.setImageResource(R.drawable.ic_next_arrow)
    loginActivity.binding.fab.setOnClickListener { onNextClicked(it) }

    binding.forgotPassword.setOnClickListener { onForgotPasswordClicked(it) }
    binding.changeEmail.setOnClickListener { showEmailDialog(it) }

    // Runs after the listeners are set, so the first emitted text already toggles the fab.
    presenter.bindNextButtonState()
  }

  override fun disableNextButton() {
    loginActivity.binding.fab.hide()
  }

  override fun enableNextButton() {
    loginActivity.binding.fab.show()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_login_email_field, container, false)
  }

  override fun onDestroyView() {
    // The fab belongs to the activity, so it would stay visible on the next screen unless hidden
    // here; its window token is also used to close the keyboard.
    loginActivity.binding.fab.hide()
    inputMethodManager.hideSoftInputFromWindow(loginActivity.binding.fab.windowToken, 0)
    super.onDestroyView()
  }

  private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    if (view == null) {
      return true
    }
    val email = view.text.trim()

    if (actionId == EditorInfo.IME_ACTION_NEXT ||
        event?.keyCode == KeyEvent.KEYCODE_ENTER) {
      if (email.isNotEmpty() && validateEmail(email)) {
        loginActivity.showMagicLinkOptions(email.toString())
      }
    }
    return true
  }

  /**
   * Unlike the editor path, whitespace-only input trims to empty, still reaches validateEmail and
   * shows the invalid-email error.
   */
  private fun onNextClicked(view: View) {
    val email = binding.email.text.trim()

    if (validateEmail(email)) {
      loginActivity.showMagicLinkOptions(email.toString())
    }
  }

  private fun onForgotPasswordClicked(view: View) {
    analytics.logEvent("forgot_password_button_clicked", mapOf("screen" to "login_email"))

    startActivity(Intent(Intent.ACTION_VIEW).apply {
      data = Uri.parse("https://auth.app-domain.example/forgot")
    })
  }

  private fun showEmailDialog(view: View) {
    val editText = EditText(requireContext())

    AlertDialog.Builder(requireContext())
        .setView(editText)
        .setPositiveButton(R.string.cs_app_action_ok) { dialog, which -> onEmailDialogConfirmed(editText, dialog, which) }
        .create()
        .show()
  }

  private fun onEmailDialogConfirmed(editText: EditText, dialog: DialogInterface, which: Int) {
    // The dialog text is passed untrimmed and without the pattern check.
    loginActivity.presenter.login(LoginFlow.AuthMethod.TokenMethod(editText.text.toString()))
  }

  /**
   * On a mismatch it shows the error anchored to the fab and returns false; otherwise it returns
   * true silently.
   */
  private fun validateEmail(email: CharSequence): Boolean {
    val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    if (!valid) {
      loginActivity.showError(
          UserErrorException(getString(R.string.cs_login_error_invalid_email)),
          loginActivity.binding.fab)
    }
    return valid
  }

  /**
   * Cast on each access; it fails with an exception if the host activity is not a LoginActivity.
   */
  private val loginActivity get() = activity as LoginActivity
}
