package app.attendance.presenter

import android.view.ViewGroup
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.welretra.attendance.data.models.AttendanceSection
import com.welretra.attendance.ui.period.PeriodActivity

/**
 * The students of a section, one [StudentRow] each: a tap or the check box marks the student present
 * or absent, a swipe or long press opens the activity's reason picker.
 */
class PeriodSectionAdapter(private val activity: PeriodActivity) :
    RecyclerView.Adapter<PeriodSectionAdapter.StudentHolder>() {

    var currentSection: AttendanceSection? = null
        private set

    fun bindSection(section: AttendanceSection) {
        currentSection = section
        notifyDataSetChanged()
    }

    override fun getItemCount() = currentSection?.enrollments?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StudentHolder(ComposeView(parent.context))

    override fun onBindViewHolder(holder: StudentHolder, position: Int) {
        val section = currentSection ?: return
        val enrollment = section.enrollments[position]
        val attendance = section.attendances.find { it.studentId == enrollment.studentId }
        holder.view.setContent {
            // StudentRow keeps its own state; keying on what it shows restarts it for a recycled row
            // or a reason set from the picker.
            key(enrollment.studentId, attendance?.present, attendance?.reason) {
                StudentRow(enrollment, attendance,
                    onToggleAttendance = { activity.updateEnrollment(enrollment, it, false) },
                    onChooseReason = { _, _ -> activity.showOptionPicker(enrollment) })
            }
        }
    }

    class StudentHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)
}
