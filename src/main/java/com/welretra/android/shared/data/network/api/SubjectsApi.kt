/*
 * Wraps the subject endpoints: a semester's list comes from a chalk path, while single-subject
 * reads and writes use settings paths ending in .json, and each write sends the subject as JSON
 * and decodes the server's reply.
 */
package com.welretra.android.shared.data.network.api

import app.di3.AppConfig
import com.welretra.android.shared.data.network.models.Subject
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SubjectsApi(client: AppConfig): BaseApi(client) {
    suspend fun index(semesterId: Long): List<Subject> {
        // Unlike the settings paths, this one has no .json suffix.
        val url = "$api/chalk/semesters/$semesterId/subjects"
        val response = client.get(url)
        return response.body()
    }

    suspend fun show(id: Long): Subject {
        val url = "$api/settings/subjects/$id.json"
        val response = client.get(url)
        return response.body()
    }

    suspend fun create(newSubject: Subject?): Subject {
        val url = "$api/settings/subjects.json"
        val response = client.post(url) {
            contentType(ContentType.Application.Json)
            setBody(newSubject)
        }
        return response.body()
    }

    suspend fun update(updatedSubject: Subject): Subject {
        // The id is taken from the subject itself, so it must already be set.
        val url = "$api/settings/subjects/${updatedSubject.id}.json"
        val response = client.patch(url) {
            contentType(ContentType.Application.Json)
            setBody(updatedSubject)
        }
        return response.body()
    }

    suspend fun destroy(id: Long) {
        val url = "$api/settings/subjects/$id.json"
        // No body is decoded, and the call returns once the request completes.
        client.delete(url)
    }
}
