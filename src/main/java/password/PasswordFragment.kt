/*
 * Shows the password field and borrows the hosting login activity's shared FAB. Both the FAB and
 * the keyboard action run the same submit lambda. The FAB's icon and listener are set while this
 * view exists, and the FAB is hidden again when the view goes away.
 */
package password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.welretra.android.R
import com.welretra.android.shared.ui.login.LoginActivity

/**
 * The password screen of the e-mail login: the FAB or the keyboard action hands the typed
 * password to LoginActivity.onPasswordEntered.
 */
class PasswordFragment : Fragment() {

    /**
     * The cast throws if this fragment is hosted by any activity other than LoginActivity.
     */
    private val loginActivity get() = activity as LoginActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_password_field, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val password = ViewCompat.requireViewById<EditText>(view, R.id.password)
        val submit = { loginActivity.onPasswordEntered(password.text.toString()) }
        // Returning true consumes every editor action, whatever its id, and each one submits.
        password.setOnEditorActionListener { _, _, _ -> submit(); true }
        loginActivity.binding.fab.setImageResource(R.drawable.ic_next_arrow)
        loginActivity.binding.fab.setOnClickListener { submit() }
        loginActivity.binding.fab.show()
    }

    override fun onDestroyView() {
        // The FAB belongs to the activity and outlives this view, so it is hidden here before the
        // next screen sets it up.
        loginActivity.binding.fab.hide()
        super.onDestroyView()
    }
}
