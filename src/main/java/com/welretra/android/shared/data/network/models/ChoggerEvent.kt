package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One analytics event as the events service takes it; time is the epoch milliseconds of when it
 * happened.
 */
@Serializable
data class ChoggerEvent(
    val name: String,
    val time: Long,
    @SerialName("user_id") val userId: Long? = null,
    @SerialName("institution_id") val institutionId: Long? = null,
    val app: String = "",
    val platform: String = "",
    val data: JsonObject = JsonObject(emptyMap()),
    @SerialName("device_info") val deviceInfo: JsonObject = JsonObject(emptyMap()),
)
