/*
 * Checks how `Day` and `Semester` walk school days across two semesters. They skip weekends and
 * off days, cross the summer gap, and return null past the ends of the list. `semesters` lists
 * Fall before Spring, so results do not come from list position.
 */
package com.welretra.attendance.data.models

import com.welretra.android.shared.data.models.OffDay
import com.welretra.android.shared.data.models.Semester
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class DayTest {

    private fun d(text: String) = LocalDate.parse(text)

    // The spring term ends on a Saturday, the fall term starts on a Sunday; a long weekend at Easter.
    private val semesters = listOf(
        Semester(2, "Fall", d("2026-08-23"), d("2026-12-18"), offDays = listOf(OffDay("Labour Day", d("2026-09-07")))),
        Semester(1, "Spring", d("2026-01-05"), d("2026-06-13"), offDays = listOf(OffDay("Good Friday", d("2026-04-03")), OffDay("Easter Monday", d("2026-04-06"))))
    )

    @Test
    fun schoolDaysSkipWeekendsHolidaysAndTheGapBetweenSemesters() {
        val next = { date: String -> Day.nextDay(d(date), semesters) }
        val previous = { date: String -> Day.previousDay(d(date), semesters) }
        // Thursday 2026-04-02 skips Good Friday, the weekend and Easter Monday to reach
        // 2026-04-07. Friday 2026-06-12 and 2026-07-15 in the gap both reach Monday 2026-08-24,
        // since the fall term starts on a Sunday. 2026-12-18 is the last fall day, so there is no
        // next day and the result is null.
        assertEquals(listOf(d("2026-04-07"), d("2026-08-24"), d("2026-08-24"), null),
            listOf(next("2026-04-02"), next("2026-06-12"), next("2026-07-15"), next("2026-12-18")))
        // The mirror of the line above. 2026-08-24 and 2026-07-15 both step back to Friday
        // 2026-06-12, because 2026-06-13 is a Saturday, and 2026-01-05 is the first day of all, so
        // the result is null.
        assertEquals(listOf(d("2026-04-02"), d("2026-06-12"), d("2026-06-12"), null),
            listOf(previous("2026-04-07"), previous("2026-08-24"), previous("2026-07-15"), previous("2026-01-05")))

        // 2026-06-13 is still Spring, so the end date counts as part of the semester. 2026-07-15
        // is in no semester, but it still has a next semester (Fall) and a previous one (Spring).
        assertEquals(listOf("Spring", null, "Fall", "Spring"), listOf(
            Semester.forDate(semesters, d("2026-06-13"))?.name, Semester.forDate(semesters, d("2026-07-15"))?.name,
            Semester.nextSemester(semesters, d("2026-07-15"))?.name, Semester.prevSemester(semesters, d("2026-07-15"))?.name))
        // Tested on Fall. Tuesday 2026-09-08 is a working day; 2026-09-07 is an off day;
        // 2026-09-12 is a Saturday; Monday 2026-12-21 falls after the 2026-12-18 end date.
        assertEquals(listOf(true, false, false, false), listOf("2026-09-08", "2026-09-07", "2026-09-12", "2026-12-21").map { semesters[0].isWorkingDay(d(it)) })
    }
}
