/*
 * Fragment counterpart of the activity error helper. Errors other than UserErrorException go to
 * Crashlytics, and every error is logged. The activity's UI thread then shows a snackbar with a
 * user error's message, or a generic network-issue dialog for anything else.
 */
package app.extensions

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.welretra.android.R
import com.welretra.android.shared.util.UserErrorException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Fragment.showError(throwable: Throwable, view: View) {
    if (isDetached) {
        return
    }

    if (throwable !is UserErrorException) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    Log.e(javaClass.simpleName, "Error", throwable)

    // With no attached activity the error is logged but never shown.
    activity?.runOnUiThread {
        presentErrorOnUi(throwable, view, this)
    }
}

private fun presentErrorOnUi(error: Throwable, view: View, fragment: Fragment) {
    if (error is UserErrorException) {
        Snackbar.make(view, error.message!!, Snackbar.LENGTH_LONG).show()
    } else {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.cs_app_error_generic_network_issue, error.message))
            .setPositiveButton(R.string.cs_app_action_ok, null)
            .create()
            .show()
    }
}
