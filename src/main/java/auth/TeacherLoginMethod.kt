/*
 * Limits login to teacher accounts. prepareSession rejects users without the teacher role or with
 * setup below 2, and it returns the error as an Option.Error instead of throwing. Otherwise it
 * loads semesters from SemesterApi and attaches them to the session before the base flow persists
 * it.
 */
package auth

import android.content.res.Resources
import app.extensions.mapResults
import app.extensions.toDataResults
import app.session.Option
import app.session.SessionManager
import com.welretra.android.R
import com.welretra.android.shared.data.models.SessionInfo
import com.welretra.android.shared.data.network.LoginApi
import com.welretra.android.shared.data.network.SemesterApi
import com.welretra.android.shared.util.UserErrorException
import com.welretra.android.shared.util.UserRequiresSetupException
import io.reactivex.Observable

open class TeacherLoginMethod(
        session: SessionManager, loginApi: LoginApi, appIdentifier: String,
        private val semesterApi: SemesterApi, private val resources: Resources) :
        LoginFlow(session, loginApi, appIdentifier) {

    override fun prepareSession(sessionInfo: SessionInfo): Observable<Option<SessionInfo>> {
        if (!sessionInfo.hasAnyRole("teacher")) {
            return Observable.just(Option.Error(UserErrorException(resources.getString(R.string.cs_login_error_invalid_role))))
        }

        // A missing settings object or setup value counts as 0. For example, setup 1 or null both
        // fail here, and only 2 or more go on.
        val setup = sessionInfo.chalkUserSettings?.setup ?: 0
        if (setup < 2) {
            return Observable.just(Option.Error(UserRequiresSetupException(resources.getString(R.string.cs_login_error_not_setup))))
        }

        return semesterApi.index().toDataResults().mapResults {
            sessionInfo.semesters = it.toMutableList()
            Option.Some(sessionInfo)
        }
    }

}
