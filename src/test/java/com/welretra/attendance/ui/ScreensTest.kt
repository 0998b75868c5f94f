/*
 * Drives the main screens against the server's seed school: the day pager, the period screen,
 * settings, the rating prompt and the changelog. `mainScreen` logs in through the splash with a
 * stored token and picks a date in the title's date picker; most tests start there. Checks use the
 * visible texts, the records the server keeps (attendance, accounts, requests) and the names of
 * analytics events logged. The default date, 2026-12-16, is a Wednesday.
 */
package com.welretra.attendance.ui

import android.content.DialogInterface
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.pager.DatePagerAdapter
import app.session.RatingPrompt
import app.session.SessionManager
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.welretra.attendance.R
import com.welretra.attendance.ui.daily_attendance.DailyAttendanceFragment
import com.welretra.attendance.ui.daily_attendance.day.DayPagerAdapter
import com.google.gson.Gson
import com.welretra.attendance.ui.period.PeriodActivity
import com.welretra.attendance.ui.settings.SettingsActivity
import device.AppTest
import android.content.Intent
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import server.Attendance
import server.StandInServer

class ScreensTest : AppTest() {

    /** Signs the seed teacher in through the splash's token login and picks [date] in the title's date picker. */
    private fun mainScreen(date: String = "2026-12-16"): MainActivity {
        inject<SessionManager>().setAuthToken("teacher-token")
        device.launch().tap("titleView").pick(date)
        return device.activity as MainActivity
    }

    /**
     * The cast fails if the container holds any fragment other than the day list.
     */
    private val daily get() = (device.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as DailyAttendanceFragment

    /**
     * Event names in the order they were logged; tests compare the last one with the action just
     * taken.
     */
    private val loggedEvents get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.map { it.name }

    /**
     * `single` throws when a student has no record or more than one, so every read here also
     * checks that there are no duplicates.
     */
    private fun attendanceOf(student: Long) = server.school.attendance.single { it.studentId == student }

    @Test
    fun dayPageListsThePeriodsOfThePickedDateAndTakesBackAPeriodsCount() {
        val main = mainScreen()
        val header = main.findViewById<NavigationView>(R.id.navigationView)!!.getHeaderView(0)
        // The drawer header shows the signed-in user's name.
        assertEquals("Tess Teacher", header.findViewById<TextView>(R.id.user_name_view).text.toString())
        assertTrue(device.texts().containsAll(listOf("Wednesday, December 16, 2026", "Mathematics", "Science")))
        // Marks the third student absent in Mathematics, then goes back to the day list.
        device.tap("Mathematics").tap("Cleo Chen").back()
        assertTrue(device.activity is MainActivity)
        // Smart attendance is off: Science (8B, later that day) keeps Cleo present.
        assertEquals(listOf("1 absent", "0 absent"), device.texts().filter { it.endsWith(" absent") })
    }

    @Test
    fun pullToRefreshLoadsTheDayAgain() {
        mainScreen()
        // Adds an absence on the server behind the app's back; only a refresh can show it.
        server.school.attendance += Attendance(1, 3, 1, "2026-12-16", false, "")
        device.swipe("down")
        assertTrue("1 absent" in device.texts())
        assertEquals("pulled_to_refresh_day", loggedEvents.last())
    }

    @Test
    fun periodListsTheStudentsAndSavesAbsenceReasonAndNoteOnTheServer() {
        mainScreen()
        device.tap("Mathematics")
        assertTrue(device.texts().containsAll(listOf("Ada Brown", "Ben Adams", "Cleo Chen")))

        device.tap("Ada Brown")
        // One tap saves an absence on the server at once, with no separate save step.
        assertFalse(attendanceOf(1).present)
        assertTrue("1 student absent" in device.texts())
        // A long press opens the reason choices; the chosen one is stored as the record's
        // `reason`.
        device.hold("Ada Brown").tap("Ada is sick")
        assertEquals("Sick", attendanceOf(1).reason)
        device.tap("Ada Brown")
        assertTrue(attendanceOf(1).present)

        device.hold("Ben Adams").tap("Type a note")
        (device.dialogs.last().currentFocus as EditText).setText("Dentist")
        (device.dialogs.last() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the save started by the dialog's OK button finish before the server's record is
        // read.
        device.settle()
        assertEquals("Dentist", attendanceOf(2).reason)

        // Two quick taps on Cleo, both before the server answers: she is listed once.
        val period = device.activity as PeriodActivity
        val cleo = period.presenter.section.enrollments.single { it.studentId == 3L }
        // Calls `updateEnrollment` twice without settling in between, so both requests are pending
        // at once.
        repeat(2) { period.updateEnrollment(cleo, null, false) }
        device.settle()
        // Exactly one record after both answers arrive: the second reply did not add a second
        // attendance entry.
        assertEquals(1, period.presenter.section.attendances.count { it.studentId == 3L })
    }

    @Test
    fun settingsSaveSmartAttendanceOnTheServerAndTheSortOrderForThePeriodScreen() {
        val main = mainScreen()
        // Changed on the server after sign-in: the settings screen loads it on open.
        server.school.accounts[0].smartAttendance = !server.school.accounts[0].smartAttendance
        // Selects the menu item directly instead of opening the drawer.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView)!!.menu.findItem(R.id.menu_settings))
        device.settle()
        assertTrue(device.activity is SettingsActivity)
        val settings = (device.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
        val smart = settings.findPreference<SwitchPreference>("smart_attendance")!!
        val wasOn = server.school.accounts[0].smartAttendance
        // The switch shows the value flipped on the server after sign-in, so the screen loaded it
        // when it opened.
        assertEquals(wasOn, smart.isChecked)
        device.tap("Smart attendance")
        assertEquals(!wasOn, server.school.accounts[0].smartAttendance)
        assertEquals(!wasOn, smart.isChecked)
        // With the server stopped, the toggle's request fails. The switch keeps its last saved
        // state and an error dialog appears.
        server.stop()
        device.tap("Smart attendance")
        assertEquals(!wasOn, smart.isChecked)
        assertTrue(device.dialogs.isNotEmpty())
        device.back()
        // Restarts the server and stores it back in `server`, so the steps that follow go to a
        // running server.
        server = StandInServer(8089).start()
        device.tap("Support")
        assertEquals(Intent.ACTION_SENDTO to "mailto", device.external.single().let { it.action to it.data?.scheme })

        // Last name Z–A puts Chen, Brown and Adams in that order. The order is stored on the
        // device and read by the period screen.
        device.tap("Sort students by").tap("Last name (Z–A)").back().tap("Mathematics")
        assertEquals(listOf("Cleo Chen", "Ada Brown", "Ben Adams"), device.texts().filter { it.endsWith("Adams") || it.endsWith("Brown") || it.endsWith("Chen") })
    }

    @Test
    fun swipesCrossAWeekendAndStopWithTheDateLimitAtEitherEndOfTheSchoolYear() {
        mainScreen("2026-12-11")
        // Friday 2026-12-11 swiped left lands on Monday 2026-12-14, skipping the weekend.
        device.swipe("left")
        assertTrue("Monday, December 14, 2026" in device.texts())
        assertEquals("swiped_next_day", loggedEvents.last())

        // Swiping past the last day, or before the first day (the next step), keeps the date and
        // shows "Date out of range".
        device.tap("titleView").pick("2027-12-17").swipe("left")
        assertTrue(device.texts().containsAll(listOf("Friday, December 17, 2027", "Date out of range")))
        device.tap("OK").tap("titleView").pick("2026-01-05").swipe("right")
        assertTrue(device.texts().containsAll(listOf("Monday, January 5, 2026", "Date out of range")))
    }

    @Test
    fun aDayWithoutPeriodsAndAnOffDaySayThereAreNoClasses() {
        // Removes the timetable entries with weekday 4; 2026-12-17 is a Thursday, so that day has
        // no periods.
        server.school.timetable.removeAll { it.weekday == 4 }
        mainScreen("2026-12-17")
        assertTrue("No classes on this day" in device.texts())
        device.tap("titleView").pick("2028-01-10")
        assertTrue(device.texts().containsAll(listOf("Monday, January 10, 2028", "No classes")))
    }

    @Test
    fun farPagesAreEstimatedFromTheNearestKnownDateBySchoolDaysOrWithoutSemestersByCalendarDays() {
        mainScreen("2026-12-11")
        // Reads the `date` argument of the page fragment at the given index.
        fun DatePagerAdapter.dateOf(page: Int) = getItem(page).requireArguments().getString("date")
        // The server gave Thursday and Monday beside Friday, page 15.
        assertEquals(listOf("2026-12-16", "2026-12-08"), listOf(daily.adapter.dateOf(18), daily.adapter.dateOf(12)))

        // A fresh `SessionManager` gives the adapter no semesters to count school days with.
        val withoutSession = SessionManager(PreferenceManager.getDefaultSharedPreferences(device.activity), Gson(), inject())
        val adapter = DayPagerAdapter(daily.childFragmentManager, daily, withoutSession)
        adapter.resetDates(LocalDate(2026, 12, 11))
        // Before the middle page has loaded, a page two away stays empty until updateDates fills it.
        assertEquals("", adapter.dateOf(17))
        adapter.resetDates(LocalDate(2026, 12, 11))
        // With the neighbours at pages 14 and 16, the far pages are counted in calendar days: page
        // 17 is the 15th, page 18 the 16th, and page 13 the 9th.
        adapter.updateDates(15, "2026-12-11", "2026-12-10", "2026-12-14")
        assertEquals(listOf("2026-12-15", "2026-12-16", "2026-12-09"), listOf(adapter.dateOf(17), adapter.dateOf(18), adapter.dateOf(13)))
    }

    @Test
    fun withSmartAttendanceTurnedOnAChangedPeriodReloadsTheDayWithTheAbsenceCarriedOver() {
        mainScreen()
        // Turns smart attendance on through the drawer's Settings before any period is changed.
        device.tap("Open navigation").pass().tap("Settings").tap("Smart attendance").back()
        val loads = { server.requests.count { it.path == "/attendance/day/2026-12-16.json" } }
        val before = loads()
        device.tap("Mathematics").tap("Cleo Chen").back()
        // Returning from a changed period loads the day exactly once more, which is how the
        // carried-over absence appears.
        assertEquals(before + 1, loads())
        // Cleo is in Science (8B) too, later that day.
        assertEquals(listOf("1 absent", "1 absent"), device.texts().filter { it.endsWith(" absent") })
    }

    @Test
    fun ratingPromptThresholdsCanBeConfigured() {
        val prompt = inject<RatingPrompt>()
        assertFalse(prompt.shouldShowPrompt())
        // The application's start counted one launch.
        prompt.initialize { it.minLaunches = 1 }
        assertTrue(prompt.shouldShowPrompt())
    }

    /**
     * Shows the rating prompt in the day list (enough launches, then back from a period), taps [first], which
     * asks [asked], then [second]: the prompt is gone, [event] is tracked, and a new start keeps it hidden.
     */
    private fun answerRatingPrompt(event: String, first: String, asked: String, second: String) {
        // Twenty counted launches come before `mainScreen`, yet the prompt still stays hidden
        // until the user comes back from a period.
        repeat(20) { inject<RatingPrompt>().incrementLaunchCount() }
        mainScreen()
        assertTrue(device.texts().none { it.startsWith("Do you enjoy") })
        device.tap("Mathematics").back()
        assertTrue("Do you enjoy Attendance?" in device.texts())
        assertTrue(asked in device.tap(first).texts())
        device.tap(second)
        assertTrue(device.texts().none { it.startsWith("Do you") || it.startsWith("Would you") })
        assertEquals(event, loggedEvents.last())
        // A new `RatingPrompt` reads back what was stored; `settle` lets its `promptState` publish
        // before it is read.
        val next = RatingPrompt(RuntimeEnvironment.getApplication(), inject()).apply { initialize() }
        device.settle()
        assertEquals(RatingPrompt.PromptState.HIDE, next.promptState.value)
    }

    @Test
    fun ratingPromptLikedThenRateOpensTheStoreListing() {
        answerRatingPrompt("rating_prompt_rated", "Yes", "Would you rate the app on Google Play?", "Yes")
        assertEquals("https://play.google.com/store/apps/details?id=com.welretra.attendance", device.external.single().dataString)
    }

    @Test
    fun ratingPromptDislikedThenFeedbackOpensAMailToSupport() {
        answerRatingPrompt("rating_prompt_sent_feedback", "Not really", "Would you tell us what we can do better?", "Yes")
        assertEquals(Intent.ACTION_SENDTO, device.external.single().action)
    }

    @Test
    fun ratingPromptNoThanksDeclinesIt() {
        answerRatingPrompt("rating_prompt_declined", "Yes", "Would you rate the app on Google Play?", "No thanks")
    }

    @Test
    fun ratingPromptLaterPutsItOff() {
        answerRatingPrompt("rating_prompt_postponed", "Not really", "Would you tell us what we can do better?", "Later")
    }

    @Test
    fun changelogOnceAfterAnUpdateAndEveryTimeFromTheDrawer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putInt("update_last_version", 1000600).commit()
        mainScreen()
        val shown = device.texts().joinToString("\n")
        assertTrue(shown.contains("Smart attendance setting") && shown.contains("Absence reasons"))
        device.back()
        // A relaunch does not show the changelog again; only "What's new" in the drawer does, and
        // it lists both versions.
        assertTrue("Absence reasons" !in device.launch().texts())
        val whatsNew = device.tap("Open navigation").pass().tap("What's new").texts().joinToString("\n")
        assertTrue(listOf("Version 1.0.7", "Smart attendance setting", "Version 1.0.8", "Absence reasons").all { it in whatsNew })
    }
}
