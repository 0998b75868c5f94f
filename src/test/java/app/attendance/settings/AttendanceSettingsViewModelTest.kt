/*
 * Checks where the settings view model gets its state: first from the session's cached settings,
 * then from the server's, and back to the cache with an error set when the server cannot be
 * reached.
 */
package app.attendance.settings

import app.session.SessionManager
import com.welretra.android.shared.data.models.AttendanceSettings
import device.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class AttendanceSettingsViewModelTest : AppTest() {

    @Test
    fun stateStartsFromTheSessionsSettingsTakesTheServersAndKeepsTheCachedOnesOnAnError() {
        inject<SessionManager>().setAuthToken("teacher-token")
        device.launch()
        // The session's copy is older than the server's (off).
        inject<SessionManager>().sessionInfo!!.attendanceSettings = AttendanceSettings(true)

        // The state is read before the load settles, so it still holds the session's value.
        val loaded = AttendanceSettingsViewModel(inject(), inject())
        assertEquals(true, loaded.state.value!!.settings.smartAttendance)
        // settle lets the server load finish, which replaces true with the server's false.
        device.settle()
        assertEquals(false, loaded.state.value!!.settings.smartAttendance)

        server.stop()
        val offline = AttendanceSettingsViewModel(inject(), inject())
        device.settle()
        // With the server stopped the load fails, so an error is set while the cached settings
        // stay in place.
        assertNotNull(offline.state.value!!.error)
        assertEquals(true, offline.state.value!!.settings.smartAttendance)
        offline.clearError()
        assertNull(offline.state.value!!.error)
    }
}
