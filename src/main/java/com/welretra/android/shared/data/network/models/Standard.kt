/*
 * Serializable standard record; absent JSON keys decode to zero or null.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Standard(
    val id: Long = 0,
    val code: String? = null,
    val description: String? = null
)
