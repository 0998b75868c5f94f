/*
 * Reports an error from an activity. Errors other than UserErrorException go to Crashlytics, and
 * every error is logged. The UI thread then shows a snackbar with a user error's message, or a
 * dialog that puts any other error's message into a generic network-issue string.
 */
package app.extensions

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welretra.android.R
import com.welretra.android.shared.util.UserErrorException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun AppCompatActivity.showError(throwable: Throwable, view: View) {
    // A destroyed activity returns before anything is recorded or shown.
    if (isDestroyed) {
        return
    }

    if (throwable !is UserErrorException) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    Log.e(javaClass.simpleName, "Error", throwable)

    this.runOnUiThread {
        presentError(throwable, view, this)
    }
}

private fun presentError(error: Throwable, view: View, activity: AppCompatActivity) {
    if (error is UserErrorException) {
        // The !! requires every UserErrorException to carry a message.
        Snackbar.make(view, error.message!!, Snackbar.LENGTH_LONG).show()
    } else {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.cs_app_error_generic_network_issue, error.message))
            .setPositiveButton(R.string.cs_app_action_ok, null)
            .create()
            .show()
    }
}
