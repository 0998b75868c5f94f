package com.welretra.attendance.ui

import android.content.DialogInterface
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.viewpager.widget.ViewPager
import app.session.RatingPrompt
import app.session.SessionManager
import com.google.android.material.navigation.NavigationView
import com.welretra.attendance.R
import com.welretra.attendance.ui.daily_attendance.DailyAttendanceFragment
import com.welretra.attendance.ui.period.PeriodActivity
import com.welretra.attendance.ui.settings.SettingsActivity
import device.AppTest
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import server.StandInServer

class ScreensTest : AppTest() {

    /** Signs the seed teacher in through the splash's token login and shows 2026-12-16, a Wednesday. */
    private fun mainScreen(): MainActivity {
        inject<SessionManager>().setAuthToken("teacher-token")
        device.launch()
        val main = device.activity as MainActivity
        val daily = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as DailyAttendanceFragment
        main.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = daily.adapter.pageCount / 2
        daily.adapter.resetDates(LocalDate(2026, 12, 16))
        daily.adapter.notifyDataSetChanged()
        device.settle()
        return main
    }

    private fun attendanceOf(student: Long) = server.school.attendance.single { it.studentId == student }

    @Test
    fun dayPageListsThePeriodsSwipesToTheNextSchoolDayAndTakesBackAPeriodsCount() {
        val main = mainScreen()
        val header = main.findViewById<NavigationView>(R.id.navigationView)!!.getHeaderView(0)
        assertEquals("Tess Teacher", header.findViewById<TextView>(R.id.user_name_view).text.toString())
        assertTrue(device.texts().containsAll(listOf("Wednesday, December 16, 2026", "Mathematics", "Science")))
        val pager = main.findViewById<ViewPager>(R.id.viewPager)!!
        pager.currentItem = pager.currentItem + 1
        device.settle()
        assertTrue(device.texts().contains("Thursday, December 17, 2026"))
        pager.currentItem = pager.currentItem - 1
        device.settle()

        device.tap("Mathematics")
        val period = device.activity as PeriodActivity
        period.updateEnrollment(period.presenter.section.enrollments[0], false, false)
        device.settle().back()
        assertTrue(device.activity is MainActivity)
        assertTrue(device.texts().contains("1 absent"))
    }

    @Test
    fun periodListsTheStudentsAndSavesAbsenceReasonAndNoteOnTheServer() {
        mainScreen()
        device.tap("Mathematics")
        val period = device.activity as PeriodActivity
        val students = period.presenter.section.enrollments
        assertEquals(listOf("Ada", "Ben", "Cleo"), students.map { it.firstName })

        period.updateEnrollment(students[0], false, false)
        device.settle()
        assertFalse(attendanceOf(1).present)
        period.showOptionPicker(students[0])
        device.settle().tap("Ada is sick")
        assertEquals("Sick", attendanceOf(1).reason)
        period.updateEnrollment(students[0], true, false)
        device.settle()
        assertTrue(attendanceOf(1).present)

        period.showOptionPicker(students[1])
        device.settle().tap("Type a note")
        (device.dialogs.last().currentFocus as EditText).setText("Dentist")
        (device.dialogs.last() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        assertEquals("Dentist", attendanceOf(2).reason)
    }

    @Test
    fun settingsSaveSmartAttendanceOnTheServerAndTheSortOrderForThePeriodScreen() {
        val main = mainScreen()
        // Changed on the server after sign-in: the settings screen loads it on open.
        server.school.accounts[0].smartAttendance = !server.school.accounts[0].smartAttendance
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView)!!.menu.findItem(R.id.menu_settings))
        device.settle()
        assertTrue(device.activity is SettingsActivity)
        val settings = (device.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
        val smart = settings.findPreference<SwitchPreference>("smart_attendance")!!
        val wasOn = server.school.accounts[0].smartAttendance
        assertEquals(wasOn, smart.isChecked)
        device.tap("Smart attendance")
        assertEquals(!wasOn, server.school.accounts[0].smartAttendance)
        assertEquals(!wasOn, smart.isChecked)
        server.stop()
        device.tap("Smart attendance")
        assertEquals(!wasOn, smart.isChecked)
        assertTrue(device.dialogs.isNotEmpty())
        device.back()
        server = StandInServer(8089).start()

        val order = settings.findPreference<ListPreference>("student_sort_order")!!
        if (order.callChangeListener("LAST_DESC")) order.value = "LAST_DESC"
        device.back().tap("Mathematics")
        val students = (device.activity as PeriodActivity).presenter.section.enrollments
        assertEquals(listOf("Cleo", "Ada", "Ben"), students.map { it.firstName })
    }

    @Test
    fun changelogAfterAnUpdateAndTheRatingPromptRemembersItsAnswer() {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
            .edit().putInt("update_last_version", 1000600).commit()
        mainScreen()
        val shown = device.texts().joinToString("\n")
        assertTrue(shown.contains("Smart attendance setting") && shown.contains("Absence reasons"))
        device.back()

        val prompt = inject<RatingPrompt>()
        repeat(20) { prompt.incrementLaunchCount() }
        device.settle()
        assertEquals(RatingPrompt.PromptState.INITIAL, prompt.promptState.value)
        prompt.onLiked()
        device.settle()
        assertEquals(RatingPrompt.PromptState.RATE, prompt.promptState.value)
        prompt.onDeclined()
        device.settle()
        assertEquals(RatingPrompt.PromptState.HIDE, prompt.promptState.value)
        val remembered = RatingPrompt(org.robolectric.RuntimeEnvironment.getApplication(), inject())
        remembered.initialize()
        device.settle()
        assertEquals(RatingPrompt.PromptState.HIDE, remembered.promptState.value)
    }
}
