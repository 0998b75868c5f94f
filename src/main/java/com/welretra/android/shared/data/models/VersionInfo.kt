package com.welretra.android.shared.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.joda.time.LocalDate
import parcelers.LocalDateParceler

/**
 * The app's published versions, newest or oldest first as the server lists them.
 */
data class VersionInfo(val changelog: List<Changelog> = emptyList()) {

    /**
     * One version: supported false forces the update, message replaces the default update text.
     */
    @Parcelize
    data class Changelog(
        val version: Int = 0,
        val versionName: String = "",
        @TypeParceler<LocalDate, LocalDateParceler>() val date: LocalDate = LocalDate(),
        val changes: List<String> = emptyList(),
        val released: Boolean = true,
        val supported: Boolean = true,
        val minSdk: Int = 0,
        val message: String? = null
    ) : Parcelable
}
