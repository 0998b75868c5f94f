package parcelers

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalDate

/**
 * Writes a date as its ISO text, e.g. "2024-03-05".
 */
object LocalDateParceler : Parceler<LocalDate> {
    override fun create(parcel: Parcel): LocalDate = LocalDate.parse(parcel.readString())

    override fun LocalDate.write(parcel: Parcel, flags: Int) = parcel.writeString(toString())
}

/**
 * Like [LocalDateParceler], with null written as a null string.
 */
object NullableLocalDateParceler : Parceler<LocalDate?> {
    override fun create(parcel: Parcel): LocalDate? = parcel.readString()?.let { LocalDate.parse(it) }

    override fun LocalDate?.write(parcel: Parcel, flags: Int) = parcel.writeString(this?.toString())
}
