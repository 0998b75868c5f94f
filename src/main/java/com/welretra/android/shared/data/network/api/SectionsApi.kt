/*
 * Reads one semester's sections with an HTTP GET and decodes the JSON reply into Section objects.
 */
package com.welretra.android.shared.data.network.api

import app.di3.AppConfig
import com.welretra.android.shared.data.network.models.Section
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class SectionsApi(client: AppConfig): BaseApi(client) {
    suspend fun index(semesterId: Long): List<Section> {
        val url = "$api/chalk/sections.json"
        val response = client.get(url) {
            // For semester 7, the request carries semester_id=7 in its query string.
            parameter("semester_id", semesterId)
        }
        return response.body()
    }
}
