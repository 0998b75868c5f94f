/*
 * Carries one student's enrollment and parcels it as two longs followed by five strings, which
 * CREATOR reads back in the same order.
 */
package com.welretra.attendance.data.models

import android.os.Parcel
import android.os.Parcelable

data class Enrollment(
    var id: Long = 0,
    var studentId: Long = 0,
    var firstName: String = "",
    var lastName: String = "",
    var name: String = "",
    var avatar: String = "",
    var externalId: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(studentId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(externalId)
    }

    companion object CREATOR : Parcelable.Creator<Enrollment> {
        override fun createFromParcel(parcel: Parcel): Enrollment {
            // The arguments must follow the write order (id, studentId, firstName, lastName, name,
            // avatar, externalId). The !! assertions hold for parcels from writeToParcel, because
            // these properties are non-null Strings, but a parcel holding null strings would throw
            // NullPointerException.
            return Enrollment(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Enrollment?> {
            return arrayOfNulls(size)
        }
    }
}
