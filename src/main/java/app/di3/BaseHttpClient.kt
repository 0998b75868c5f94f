/*
 * Extension functions that set up a Ktor HttpClient. They install JSON content negotiation that
 * ignores unknown keys, turn every response with status 300 or higher into a thrown exception, and
 * add device and app headers to each request. `configure` turns off Ktor's built-in success check
 * so that its own validator decides what counts as an error.
 */
package app.di3

import app.session.DeviceInfo
import com.welretra.android.shared.util.UserErrorException
import com.welretra.android.shared.data.network.models.UserErrorResponse
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.statement.readBytes
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

fun HttpClientConfig<*>.configure() {
    val json = Json {
        ignoreUnknownKeys = true
    }

    install(ContentNegotiation) {
        json(json = json)
    }

    // With `expectSuccess` false, Ktor does not throw on error statuses itself. The validator
    // below is then the only place that throws.
    expectSuccess = false

    HttpResponseValidator {
        validateResponse { response ->
            val statusCode = response.status.value
            if (statusCode >= 300) {
                // deserialize error body, read once: the exceptions below carry the same text
                val body = String(response.readBytes(), Charsets.UTF_8)
                // If the error body parses as a UserErrorResponse, the caller gets a
                // UserErrorException carrying its `error` value. A parse failure is swallowed, and
                // the status-based exceptions apply instead.
                val userError = runCatching {
                    json.decodeFromString(UserErrorResponse.serializer(), body)
                }.getOrNull()

                if (userError != null) {
                    throw UserErrorException(userError.error)
                }

                // For example, a 404 whose body does not parse gives ClientRequestException, a 503
                // gives ServerResponseException, and any status of 600 or above falls through to
                // ResponseException.
                throw when (statusCode) {
                    in 300..399 -> RedirectResponseException(response, body)
                    in 400..499 -> ClientRequestException(response, body)
                    in 500..599 -> ServerResponseException(response, body)
                    else -> ResponseException(response, body)
                }
            }
        }
    }
}

/**
 * The OS and device values come from DeviceInfo. When `versionCode` is null, the App-Version-Code
 * header is left out.
 */
fun DefaultRequest.DefaultRequestBuilder.addDefaultHeaders(appName: String, appVersionName: String, versionCode: Int?) {
    header("User-Agent", "Example-Mobile")

    header("Mobile-OS", DeviceInfo.os)
    header("Mobile-OS-Version-Name", DeviceInfo.osVersion)
    header("Mobile-OS-Version-Code", DeviceInfo.sdkVersion)

    header("Mobile-Device-Brand", DeviceInfo.brand)
    header("Mobile-Device-Model", DeviceInfo.model)

    header("App-Name", appName)
    header("App-Version", appVersionName)
    versionCode?.let {
        header("App-Version-Code", it)
    }
}
