/*
 * Opens MainActivity after a login succeeds; every constructor argument goes unchanged to
 * TeacherLoginMethod, and only its success step is replaced.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.data.network.LoginApi
import com.welretra.android.shared.data.network.SemesterApi
import com.welretra.attendance.ui.MainActivity
import app.session.SessionManager
import auth.TeacherLoginMethod

/**
 * Keeps no state of its own, so all behaviour other than onLoginSuccess comes from the superclass.
 */
class SessionLauncher(
        session: SessionManager,
        loginApi: LoginApi,
        appIdentifier: String,
        semesterApi: SemesterApi,
        resources: Resources)
    : TeacherLoginMethod(session,loginApi,appIdentifier,semesterApi,resources){

    /**
     * sessionInfo and from go unused, and this method does not finish the calling activity.
     */
    override fun onLoginSuccess(sessionInfo: SessionInfo, activity: Activity, from: Uri?) {
        // The intent carries no extras or flags, so MainActivity receives none of the login data.
        val main = Intent(activity, MainActivity::class.java)
        activity.startActivity(main)
    }
}
