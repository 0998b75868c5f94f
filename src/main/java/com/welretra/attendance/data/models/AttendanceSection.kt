/*
 * Flattens a section's attendance records and enrollments into an Android Parcel and rebuilds them
 * from one. writeToParcel writes the id, then each list as a count followed by its elements, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must change together.
 * Attendance elements are rebuilt through the parcelize-generated creator, while Enrollment
 * elements use their own hand-written CREATOR.
 */
package com.welretra.attendance.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AttendanceSection(
    var id: Long = 0,
    var attendances: MutableList<Attendance> = ArrayList(),
    var enrollments: List<Enrollment> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The count prefix tells createFromParcel how many elements to read; an empty list writes
        // 0 and reads back as an empty list.
        parcel.writeInt(attendances.size)
        for (attendance in attendances) {
            attendance.writeToParcel(parcel, flags)
        }
        parcel.writeInt(enrollments.size)
        for (enrollment in enrollments) {
            enrollment.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AttendanceSection> {
        override fun createFromParcel(parcel: Parcel): AttendanceSection {
            val id = parcel.readLong()
            val attendanceSize = parcel.readInt()
            // Each lambda call consumes the next Attendance from the parcel, so the elements come
            // back in their written order.
            val attendances = MutableList(attendanceSize) { parcelableCreator<Attendance>().createFromParcel(parcel) }
            val enrollmentsSize = parcel.readInt()
            val enrollments = MutableList(enrollmentsSize) { Enrollment.CREATOR.createFromParcel(parcel) }
            return AttendanceSection(id, attendances, enrollments)
        }

        override fun newArray(size: Int): Array<AttendanceSection?> {
            return arrayOfNulls(size)
        }
    }
}
