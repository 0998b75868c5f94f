/*
 * A subject's section as serialized JSON; subjectId and destroy are written as subject_id and
 * _destroy.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val id: Long = 0,
    val name: String = "",
    @SerialName("subject_id") val subjectId: Long = 0,
    @SerialName("_destroy") val destroy: Boolean = false,
)
