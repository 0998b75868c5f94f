/*
 * Attendance options of a session; smartAttendance defaults to off.
 */
package com.welretra.android.shared.data.models

data class AttendanceSettings(
    val smartAttendance: Boolean = false
)
