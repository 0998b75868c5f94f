/*
 * Serializable group that nests Standard records, mapping snake_case keys to properties.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed without keys: empty strings, not official, no standards.
 */
@Serializable
data class StandardGroup(
    val id: Long = 0,
    val name: String = "",
    @SerialName("is_official") val isOfficial: Boolean = false,
    @SerialName("creator_name") val creatorName: String = "",
    val standards: List<Standard> = emptyList()
)
