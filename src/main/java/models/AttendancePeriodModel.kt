package models

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.welretra.attendance.R
import com.welretra.attendance.data.models.AttendancePeriod
import epoxy.BaseModel
import org.joda.time.format.DateTimeFormat

/**
 * A period of the day: colour bar, subject, section, times and absent count. It keeps a copy of the
 * period for equals, so a count changed on the period afterwards still rebinds the row.
 */
class AttendancePeriodModel(period: AttendancePeriod) : BaseModel(R.layout.list_item_period) {
    private val period = period.copy()
    private var clickListener: ((View) -> Unit)? = null

    override fun equals(other: Any?) = other is AttendancePeriodModel && other.period == period

    override fun hashCode() = period.hashCode()

    fun onClick(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun bind(view: View) {
        val context = view.context
        val time = DateTimeFormat.shortTime()
        view.findViewById<View>(R.id.colorBar)!!.setBackgroundColor(
            runCatching { Color.parseColor(period.color) }.getOrDefault(Color.LTGRAY))
        view.findViewById<TextView>(R.id.subjectName)!!.text = period.subjectName
        view.findViewById<TextView>(R.id.sectionName)!!.text = period.sectionName
        view.findViewById<TextView>(R.id.sectionTimes)!!.text = context.getString(R.string.day_label_section_times,
            period.startTime.toString(time), period.endTime.toString(time))
        view.findViewById<TextView>(R.id.absent)!!.text = if (period.isTeaching) {
            context.resources.getQuantityString(R.plurals.period_label_num_absent, period.numAbsent, period.numAbsent)
        } else {
            context.getString(R.string.day_label_non_teaching)
        }
        view.setOnClickListener(clickListener)
    }
}
