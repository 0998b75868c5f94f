/*
 * Fetches several standard groups by id in one GET and decodes the JSON list.
 */
package com.welretra.android.shared.data.network.api

import app.di3.AppConfig
import com.welretra.android.shared.data.network.models.StandardGroup
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class StandardGroupsApi(client: AppConfig): BaseApi(client) {
    suspend fun index(standardGroupIds: List<Long>): List<StandardGroup> {
        val url = "$api/chalk/standard_groups.json"
        val response = client.get(url) {
            // Each id repeats the standard_group_ids[] parameter, so ids 3 and 5 add two
            // parameters in list order, and an empty list sends none.
            standardGroupIds.forEach { groupId ->
                parameter("standard_group_ids[]", groupId)
            }
        }
        return response.body()
    }
}
