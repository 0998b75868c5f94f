package com.welretra.android.shared.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a PUT to the events service: the app's key and a batch of events.
 */
@Serializable
data class ChoggerInfo(
    @SerialName("app_key") val appKey: String,
    val events: List<ChoggerEvent>,
)
