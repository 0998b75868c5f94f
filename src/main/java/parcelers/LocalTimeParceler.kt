package parcelers

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalTime

/**
 * Writes a time as its ISO text, e.g. "08:30:00.000".
 */
object LocalTimeParceler : Parceler<LocalTime> {
    override fun create(parcel: Parcel): LocalTime = LocalTime.parse(parcel.readString())

    override fun LocalTime.write(parcel: Parcel, flags: Int) = parcel.writeString(toString())
}
