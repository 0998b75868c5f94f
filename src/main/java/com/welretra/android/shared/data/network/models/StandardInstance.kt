/*
 * Network model tying an entry to a standard through standard_id, where code and description
 * accept JSON null but default to empty strings.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StandardInstance(
    val id: Long = 0,
    @SerialName("standard_id") val standardId: Long = 0,
    val code: String? = "",
    val description: String? = "",
)
