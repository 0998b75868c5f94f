/*
 * Models one attendance day: its date, the neighbouring working days, an optional off day, its
 * periods and a rotation name. It is parcelled by hand, with createFromParcel reading fields in
 * the same order writeToParcel writes them: date, previous day, next day, off day, period count
 * and periods, then rotation name. The companion also finds the adjacent working day across
 * semester boundaries, using Semester lookups and each semester's isWorkingDay.
 */
package com.welretra.attendance.data.models

import android.os.Parcel
import android.os.Parcelable
import com.welretra.android.shared.data.models.OffDay
import com.welretra.android.shared.data.models.Semester
import org.joda.time.LocalDate
import kotlinx.parcelize.parcelableCreator
import parcelers.LocalDateParceler
import parcelers.NullableLocalDateParceler

data class Day(
    var date: LocalDate = LocalDate(),
    var previousDay: LocalDate? = null,
    var nextDay: LocalDate? = null,
    var offday: OffDay? = null,
    var periods: MutableList<AttendancePeriod> = ArrayList<AttendancePeriod>(),
    var rotationName: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(LocalDateParceler) { date.write(parcel, flags) }
        with(NullableLocalDateParceler) { previousDay.write(parcel, flags) }
        with(NullableLocalDateParceler) { nextDay.write(parcel, flags) }
        // writeParcelable records the class name so readParcelable can rebuild an OffDay, and it
        // also accepts a null off day.
        parcel.writeParcelable(offday, flags)
        parcel.writeInt(periods.size)
        for (period in periods) {
            period.writeToParcel(parcel, flags)
        }
        parcel.writeString(rotationName)
    }

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            val date = LocalDateParceler.create(parcel)
            val previousDay = NullableLocalDateParceler.create(parcel)
            val nextDay = NullableLocalDateParceler.create(parcel)
            // Day's class loader is passed so the OffDay class named in the parcel can be found.
            val offday = parcel.readParcelable<OffDay>(Day::class.java.classLoader)
            val periodsSize = parcel.readInt()
            val periods = MutableList(periodsSize) { parcelableCreator<AttendancePeriod>().createFromParcel(parcel) }
            val rotationName = parcel.readString()
            return Day(date, previousDay, nextDay, offday, periods, rotationName)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }

        /**
         * Steps forward one day at a time until it reaches a working day of its semester, and
         * returns null once no later semester exists. For example, if date+1 and date+2 are not
         * working days, it recurses twice and returns date+3. tailrec turns the recursion into a
         * loop, so long runs of non-working days do not grow the stack.
         */
        tailrec fun nextDay(date: LocalDate, semesters: List<Semester>): LocalDate? {
            var from = date
            var tomorrow = from.plusDays(1)
            var nextSemester = Semester.forDate(semesters, tomorrow)
            if (nextSemester == null) {
                // Past the current semester: continue from the first day of the following one
                nextSemester = Semester.nextSemester(semesters, from) ?: return null
                from = nextSemester.startDate
                // The new semester's start date itself is tested, not the day after it, so a
                // semester's first day can be returned.
                tomorrow = from
            }
            return if (nextSemester.isWorkingDay(tomorrow)) tomorrow else nextDay(
                tomorrow,
                semesters
            )
        }

        /**
         * Mirror of nextDay that walks backward. When yesterday falls outside every semester, it
         * jumps to the preceding semester's end date and tests that date directly. It returns null
         * when no earlier semester exists.
         */
        tailrec fun previousDay(date: LocalDate, semesters: List<Semester>): LocalDate? {
            var from = date
            var yesterday = from.minusDays(1)
            var prevSemester = Semester.forDate(semesters, yesterday)
            if (prevSemester == null) {
                // Before the current semester: continue from the last day of the preceding one
                prevSemester = Semester.prevSemester(semesters, from) ?: return null
                from = prevSemester.endDate
                yesterday = from
            }
            return if (prevSemester.isWorkingDay(yesterday)) yesterday else previousDay(
                yesterday,
                semesters
            )
        }
    }
}
