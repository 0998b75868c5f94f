/*
 * The presenter drives it with a count and with a student's index in the sorted enrollment list.
 */
package app.attendance.presenter

import com.welretra.attendance.data.models.AttendanceSection
import app.view.BaseView

interface AttendanceView : BaseView<AttendanceSection> {
    fun updateStudentsPresent(count: Int)
    fun scrollToStudent(index: Int)
}
