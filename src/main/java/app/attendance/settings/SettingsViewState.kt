/*
 * Immutable snapshot the fragment renders; changes go through copy, and error stays null unless
 * set.
 */
package app.attendance.settings

import com.welretra.android.shared.data.models.AttendanceSettings
import com.welretra.attendance.data.models.AttendanceSession

data class SettingsViewState(
    val settings: AttendanceSettings,
    val studentSortOrder: AttendanceSession.StudentSortOrder,
    val error: Throwable? = null
)
