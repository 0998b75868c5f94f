/*
 * Network model of a named group record with nested standards, where snake_case JSON keys map to
 * properties through SerialName.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are absent, for example a missing
 * _destroy gives false.
 */
@Serializable
data class StandardGroupInstance(
    val id: Long = 0,
    val name: String = "",
    @SerialName("is_official") val isOfficial: Boolean = false,
    @SerialName("creator_name") val creatorName: String = "",
    @SerialName("standard_group_id") val standardGroupId: Long = 0,
    val standards: List<Standard> = emptyList(),
    @SerialName("_destroy") val destroy: Boolean = false,
)
