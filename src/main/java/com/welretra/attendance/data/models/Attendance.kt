/*
 * Parcelable record of one student's presence or absence in a section on a date. The Joda date is
 * written through LocalDateParceler.
 */
package com.welretra.attendance.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.joda.time.LocalDate
import parcelers.LocalDateParceler

@Parcelize
data class Attendance(
    var id: Long = 0,
    var studentId: Long = 0,
    var sectionId: Long = 0,
    @TypeParceler<LocalDate, LocalDateParceler>() var date: LocalDate = LocalDate(),
    var present: Boolean = true,
    var reason: String = ""
) : Parcelable
