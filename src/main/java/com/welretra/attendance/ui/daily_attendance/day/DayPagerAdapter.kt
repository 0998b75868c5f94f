/*
 * Pages through 30 days one step apart, with the centre page at index 15. Titles format the cached
 * ISO date of a page as a full date, and each page gets a DayFragment with its date and index.
 * When semesters are known, computeDate estimates a page's date by starting from the nearest
 * cached page and stepping towards the target with the schedule's next or previous day.
 */
package com.welretra.attendance.ui.daily_attendance.day

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.pager.DatePagerAdapter
import app.session.SessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

class DayPagerAdapter(fm: FragmentManager,
                      callback: DatePagerAdapter.DateChangeListener,
                      private val session: SessionManager) : DatePagerAdapter(
        fm, ISODateTimeFormat.date(), callback, pageCount = 30, pageStep = 1) {

    override fun getPageTitle(position: Int): CharSequence? {
        // A page whose date is not known yet gets no title.
        return if (dateCache[position].isNullOrEmpty()) {
            null
        } else {
            LocalDate.parse(dateCache[position], dateFormatter).toString(DateTimeFormat.fullDate())
        }
    }

    override fun createFragment(date: String, index: Int) = DayFragment().apply {
        arguments = bundleOf("date" to date, "index" to index)
    }

    override fun computeDate(position: Int): String {
        val semesters = session.sessionInfo?.semesters
                ?: return super.computeDate(position)

        FirebaseCrashlytics.getInstance().log("(Day) Estimating date for position: $position " +
                "(cache: $dateCache)")

        val center = pageCount / 2
        // Pages after the centre step forward and the rest step back; at position 15 both ranges
        // are empty and the centre's cached date is returned.
        val dir = if (position > center) 1 else -1

        // Walk back towards the center until a cached date is found
        var closest = center
        // For position 18 this checks 17, 16 and then 15; if 16 is cached, closest is 16.
        for (index in IntProgression.fromClosedRange(position - dir, center, -dir)) {
            if (dateCache[index] != null) {
                if (dateCache[index].isEmpty()) {
                    // An empty cached entry is filled by computing it recursively before it is
                    // used as the base.
                    dateCache.put(index, computeDate(index))
                }
                closest = index
                break
            }
        }

        FirebaseCrashlytics.getInstance().log("(Day) Closest cached date: $closest")

        var date = dateCache[closest]
        // From closest 16 to position 18 this runs for 16 and 17, so two steps yield the date for
        // 18.
        IntProgression.fromClosedRange(closest, position - dir, dir).forEach {
            val localDate = LocalDate.parse(date, dateFormatter)

            //Attempt to calculate next day based on schedule
            val nextDay = if (position > center) {
                com.welretra.attendance.data.models.Day.nextDay(localDate, semesters)
            } else {
                com.welretra.attendance.data.models.Day.previousDay(localDate, semesters)
            }

            //Add the number of days the base position is offset by
            if (nextDay == null) {
                FirebaseCrashlytics.getInstance().log("(Day) Could not determine prev/next "
                        + "day using semesters! (i: $it, localDate: ${localDate.toString(dateFormatter)})")
                // When the schedule has no answer, it moves one plain calendar day in the walking
                // direction.
                date = localDate.plusDays(dir * pageStep).toString(dateFormatter)
            } else {
                date = nextDay.toString(dateFormatter)
            }
        }

        return date
    }
}
