package models

import android.view.View
import android.widget.TextView
import com.welretra.android.shared.data.models.OffDay
import com.welretra.attendance.R
import epoxy.BaseModel

/**
 * A day without classes, shown by its name.
 */
data class OffDayModel(private val offDay: OffDay) : BaseModel(R.layout.list_item_offday) {

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.name)!!.text = offDay.name
    }
}
