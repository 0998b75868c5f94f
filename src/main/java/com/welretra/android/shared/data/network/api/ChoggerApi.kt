package com.welretra.android.shared.data.network.api

import app.di3.AppConfig
import com.welretra.android.shared.data.network.models.ChoggerEvent
import com.welretra.android.shared.data.network.models.ChoggerInfo
import io.ktor.client.call.body
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * endpoint is a setting: runs and tests point it at the stand-in server.
 */
class ChoggerApi(client: AppConfig, private val appKey: String, private val endpoint: String = CHOGGER_ENDPOINT): BaseApi(client) {
    /**
     * Returns the raw response body as a String.
     */
    suspend fun log(events: List<ChoggerEvent>): String {
        // This endpoint is absolute, so the base URL is not prepended; appKey travels in every body.
        return client.put(endpoint) {
            contentType(ContentType.Application.Json)
            setBody(ChoggerInfo(appKey, events))
        }.body()
    }

    companion object {
        private const val CHOGGER_ENDPOINT = "https://data.analytics-service.example/events"
    }
}
