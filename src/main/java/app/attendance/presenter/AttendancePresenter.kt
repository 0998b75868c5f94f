/*
 * Loads one section's roster for a date and records each student's attendance through the
 * attendance API. loadSection or updateSection sets section, sectionId and date, which
 * updateReason and updatePresent then use to find or build a student's Attendance. Both feed
 * saveAttendance, which refreshes the absent count in the view, creates or updates the record, and
 * puts the server's copy back into section.attendances. Each request is published and connected
 * only after its success and error consumers are bound, so one call feeds both paths, and every
 * subscription goes into disposables.
 */
package app.attendance.presenter

import analytics.AnalyticsTracker
import app.extensions.bindConsumer
import app.extensions.dataValues
import app.extensions.throwablesOf
import app.extensions.toDataResults
import com.welretra.attendance.data.models.Attendance
import com.welretra.attendance.data.models.AttendanceSection
import com.welretra.attendance.data.models.AttendanceSession
import com.welretra.attendance.data.models.Enrollment
import com.welretra.attendance.data.network.AttendanceApi
import com.welretra.attendance.data.network.SectionApi
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import base.BasePresenter
import sorting.EnrollmentSorter

class AttendancePresenter(
    private val sectionApi: SectionApi,
    private val attendanceApi: AttendanceApi,
    private val analytics: AnalyticsTracker,
    private val session: AttendanceSession
) : BasePresenter<AttendanceView>() {

    /**
     * The current section; loadSection or updateSection replaces it whole, while saveAttendance
     * changes its attendances list in place.
     */
    var section = AttendanceSection()

    /**
     * Stays 0 until a section is set, and is stamped onto every attendance before it is saved.
     */
    private var sectionId: Long = 0
    private lateinit var date: String

    /**
     * This class only ever sets it to true, on the first save.
     */
    var modified: Boolean = false

    /**
     * Does nothing, not even setting modified, when no view is attached; scroll uses the
     * enrollment's index in section.enrollments, which is -1 for an enrollment not in the list.
     */
    private fun saveAttendance(enrollment: Enrollment, attendance: Attendance, scroll: Boolean) {
        val view = view ?: return
        modified = true
        attendance.sectionId = sectionId

        // Add a new attendance to the section, once, even while its create is still on the way
        if (attendance.id == 0L && section.attendances.none { it === attendance }) {
            section.attendances.add(attendance)
        }

        if (scroll) {
            view.scrollToStudent(section.enrollments.indexOf(enrollment))
        }

        // Count the absent attendances and pass the count to the view
        val absentObs = Observable.fromIterable(section.attendances)
            .filter { !it.present }
            .count()
            .toObservable()
        // Counts every attendance in the list, including one just added; with three records and
        // one absent, the view gets 1.
        absentObs.map { it.toInt() }.bindConsumer(view::updateStudentsPresent)

        // Perform the save and connect to it
        val saveObs = if (attendance.id > 0) {
            attendanceApi.update(attendance.id, attendance)
        } else {
            attendanceApi.create(attendance)
        }.toDataResults().publish()

        // Get the saved attendance object on success and update the used object
        saveObs.dataValues().subscribe { savedAttendance ->
            val savedIndex = section.attendances.indexOfFirst { it.studentId == enrollment.studentId }
            if (savedIndex >= 0) {
                section.attendances[savedIndex] = savedAttendance
            }
        }.addTo(disposables)

        // Show an error view if an error occurs
        saveObs.throwablesOf().bindConsumer { view.showError(it) }.addTo(disposables)

        // Start the shared request
        saveObs.connect().addTo(disposables)
    }

    fun loadSection(sectionId: Long, date: String) {
        val view = view ?: return

        this.sectionId = sectionId
        this.date = date

        view.showLoading()

        // Published so the single request serves both the data and error streams; nothing is sent
        // until connect below.
        val sectionObs = sectionApi.loadSection(sectionId, date)
                .toDataResults()
                .publish()

        sectionObs.dataValues()
                .map { it.copy(enrollments = EnrollmentSorter.sort(it.enrollments, session.studentSortOrder)) }
                .doOnNext { section = it }
                .bindConsumer { view.setData(it) }
                .addTo(disposables)

        sectionObs.throwablesOf()
                .bindConsumer { view.showError(it) }
                .addTo(disposables)

        sectionObs.connect().addTo(disposables)
    }

    /**
     * Uses a section the caller already holds: no request, no sorting, no loading state.
     */
    fun updateSection(section: AttendanceSection, sectionId: Long, date: String) {
        val view = view ?: return
        this.section = section
        this.sectionId = sectionId
        this.date = date
        view.setData(section)
    }

    /**
     * Keeps the present flag and logs removed_reason when the reason is empty, otherwise
     * added_reason.
     */
    fun updateReason(enrollment: Enrollment, reason: String) {
        // Needs loadSection or updateSection first; the date is lateinit and parsing fails otherwise.
        val attendance = section.attendances.firstOrNull { it.studentId == enrollment.studentId }
                ?: Attendance(
                    studentId = enrollment.studentId,
                    sectionId = sectionId,
                    date = LocalDate.parse(date, ISODateTimeFormat.date())
                )

        attendance.reason = reason
        saveAttendance(enrollment, attendance, scroll = true)

        if (attendance.reason.isEmpty()) {
            analytics.logEvent("removed_reason", mapOf("present" to attendance.present.toString()))
        } else {
            analytics.logEvent("added_reason", mapOf("reason" to attendance.reason, "present" to attendance.present.toString()))
        }
    }

    /**
     * A student with no record starts absent, so a toggle (present = null) turns it present and
     * logs marked_present; like updateReason, it needs a date set first.
     */
    fun updatePresent(enrollment: Enrollment, present: Boolean?, scroll: Boolean) {
        val attendance = section.attendances.firstOrNull { it.studentId == enrollment.studentId }
                ?: Attendance(
                    studentId = enrollment.studentId,
                    sectionId = sectionId,
                    date = LocalDate.parse(date, ISODateTimeFormat.date()),
                    present = false
                )
        //false = absent, true = present, null = toggle between states
        if (present != null) {
            attendance.present = present
        } else {
            attendance.present = !attendance.present
        }
        // Any change of presence clears the reason.
        attendance.reason = ""
        saveAttendance(enrollment, attendance, scroll)
        analytics.logEvent(if (attendance.present) "marked_present" else "marked_absent")
    }
}
