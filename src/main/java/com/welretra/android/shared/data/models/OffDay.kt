package com.welretra.android.shared.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.joda.time.LocalDate
import parcelers.LocalDateParceler

/**
 * A holiday or other day without classes inside a semester.
 */
@Parcelize
data class OffDay(
    val name: String = "",
    @TypeParceler<LocalDate, LocalDateParceler>() val date: LocalDate = LocalDate()
) : Parcelable
