/*
 * Starts the real application with its own Koin modules and checks that the screens can start. One
 * test resolves each type the screens inject. The other follows the launcher intent to
 * `SplashActivity` and, with no session stored, on to `LoginActivity`.
 */
package com.welretra.attendance

import analytics.AnalyticsTracker
import app.attendance.presenter.AttendancePresenter
import app.attendance.settings.AttendanceSettingsViewModel
import app.login.emailfield.LoginEmailFieldPresenter
import app.session.RatingPrompt
import app.session.SessionManager
import app.session.UpdateChecker
import auth.LoginFlow
import com.welretra.android.shared.data.network.api.ChoggerApi
import com.welretra.android.shared.ui.login.LoginActivity
import com.welretra.android.shared.ui.login.SplashActivity
import com.welretra.attendance.data.models.AttendanceSession
import com.welretra.attendance.ui.daily_attendance.day.DayPresenter
import device.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun everyTypeTheScreensInjectResolvesFromTheRealModules() {
        assertTrue(RuntimeEnvironment.getApplication() is AttendanceApplication)
        // The list exists only so that each `inject` runs; any type without a Koin definition
        // throws and fails the test. Both `LoginPresenter` classes, from `login` and from
        // `login2`, must resolve.
        listOf(
            inject<SessionManager>(), inject<UpdateChecker>(), inject<AnalyticsTracker>(), inject<RatingPrompt>(),
            inject<AttendanceSession>(), inject<LoginFlow>(), inject<login.LoginPresenter>(),
            inject<login2.LoginPresenter>(), inject<LoginEmailFieldPresenter>(), inject<DayPresenter>(),
            inject<AttendancePresenter>(), inject<AttendanceSettingsViewModel>(), inject<ChoggerApi>()
        )
    }

    @Test
    fun launchingTheAppOpensTheSplashWhichLeadsToLoginWithoutASession() {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the app's launcher intent from its manifest; `!!` fails the test if there is
        // none.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        device.launch()
        assertTrue(device.activity is LoginActivity)
    }
}
