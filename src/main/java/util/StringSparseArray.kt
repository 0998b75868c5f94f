/*
 * Parcels its key/value pairs as a count followed by each pair in index order. CREATOR reads them
 * back in that same order.
 */
package util

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray

/**
 * Strings by position, parcelable so a pager's dates can be kept in saved state.
 */
class StringSparseArray : SparseArray<String>(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size())
        for (i in 0 until size()) {
            parcel.writeInt(keyAt(i))
            parcel.writeString(valueAt(i))
        }
    }

    companion object CREATOR : Parcelable.Creator<StringSparseArray> {
        override fun createFromParcel(parcel: Parcel) = StringSparseArray().apply {
            // Each pair is put back under its own key, so the result has the same keys even if
            // they were not contiguous.
            repeat(parcel.readInt()) { put(parcel.readInt(), parcel.readString()) }
        }

        override fun newArray(size: Int) = arrayOfNulls<StringSparseArray>(size)
    }
}
