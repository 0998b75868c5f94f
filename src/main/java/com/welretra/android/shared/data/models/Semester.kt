package com.welretra.android.shared.data.models

import org.joda.time.LocalDate

/**
 * A school term: its days from startDate to endDate (both included) are working days when they
 * fall on one of workingDays (ISO weekdays, 1 = Monday) and are not an offDay.
 */
data class Semester(
    val id: Long = 0,
    val name: String = "",
    val startDate: LocalDate = LocalDate(),
    val endDate: LocalDate = LocalDate(),
    val workingDays: List<Int> = listOf(1, 2, 3, 4, 5),
    val offDays: List<OffDay> = emptyList()
) {
    fun contains(date: LocalDate) = !date.isBefore(startDate) && !date.isAfter(endDate)

    fun isWorkingDay(date: LocalDate) =
        contains(date) && date.dayOfWeek in workingDays && offDays.none { it.date == date }

    companion object {
        fun forDate(semesters: List<Semester>, date: LocalDate) = semesters.firstOrNull { it.contains(date) }

        /** The earliest semester starting after date. */
        fun nextSemester(semesters: List<Semester>, date: LocalDate) =
            semesters.filter { it.startDate.isAfter(date) }.minByOrNull { it.startDate }

        /** The latest semester ending before date. */
        fun prevSemester(semesters: List<Semester>, date: LocalDate) =
            semesters.filter { it.endDate.isBefore(date) }.maxByOrNull { it.endDate }
    }
}
