/*
 * Parcelable time slot for one section with a display color and an absence count. Joda times go
 * through LocalTimeParceler.
 */
package com.welretra.attendance.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.joda.time.LocalTime
import parcelers.LocalTimeParceler

@Parcelize
data class AttendancePeriod(
    var sectionId: Long = 0,
    @TypeParceler<LocalTime, LocalTimeParceler>() var startTime: LocalTime = LocalTime(),
    @TypeParceler<LocalTime, LocalTimeParceler>() var endTime: LocalTime = LocalTime(),
    var color: String = "",
    var subjectName: String,
    var sectionName: String,
    var numAbsent: Int = 0,
    var isTeaching: Boolean = true
) : Parcelable
