package com.welretra.android.shared.data.models

/**
 * The signed-in session as the login endpoints answer it; semesters are filled in after login.
 */
data class SessionInfo(
    val user: User = User(),
    val authToken: String? = null,
    val roles: List<String> = emptyList(),
    val chalkUserSettings: UserSettings? = null,
    var semesters: MutableList<Semester> = ArrayList(),
    var attendanceSettings: AttendanceSettings? = null
) {
    /**
     * Setup level 2 and above means the account is ready for attendance.
     */
    data class UserSettings(val setup: Int = 0)

    fun hasAnyRole(vararg names: String) = names.any { it in roles }
}
