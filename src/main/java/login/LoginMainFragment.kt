/*
 * Builds the login entry screen. It inflates the layout, and once the host activity exists it
 * reads the navigator's isLoginPending flag. That flag picks both button labels and what taps on
 * the email button and the existing-account field do. Google sign-in always goes to the activity.
 * A result with request code 1 and result code 1 finishes the host activity.
 */
package login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welretra.android.R
import com.welretra.android.databinding.FragmentLoginMainBinding
import com.welretra.android.shared.ui.login.LoginActivity
import app.extensions.viewBinding

class LoginMainFragment : Fragment() {

    private val binding: FragmentLoginMainBinding by viewBinding(FragmentLoginMainBinding::bind)

    /**
     * The cast runs on each access, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private val loginActivity: LoginActivity get() = activity as LoginActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_login_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views can be read through the binding here because onActivityCreated runs after
        // onCreateView has inflated the layout.
        val authenticator = loginActivity.navigator

        // When pending, the two controls swap roles: the email button triggers sign-up, and the
        // existing-account field opens the email screen.
        if (authenticator.isLoginPending) {
            binding.emailButton.text = getString(R.string.cs_login_action_sign_up)
            binding.existingAccountField.text = getString(R.string.cs_login_action_log_in)
        } else {
            binding.emailButton.text = getString(R.string.cs_login_action_log_in_with_email)
            binding.existingAccountField.text = getString(R.string.cs_login_action_no_chalk_account)
        }

        binding.googleButton.setOnClickListener {
            loginActivity.startGoogleSignIn()
        }
        binding.emailButton.setOnClickListener {
            if (authenticator.isLoginPending) {
                authenticator.onSignUp(loginActivity)
            } else {
                loginActivity.showEmailScreen()
            }
        }
        binding.existingAccountField.setOnClickListener {
            if (authenticator.isLoginPending) {
                loginActivity.showEmailScreen()
            } else {
                authenticator.showNoChalkAccountDialog(loginActivity)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                // Other result codes for request 1 are dropped without reaching super.
                when (resultCode) {
                    1 -> {
                        loginActivity.finish()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object

}
