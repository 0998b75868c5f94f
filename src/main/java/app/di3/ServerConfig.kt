/*
 * Builds one HTTP client per server configuration, sending default headers with the app name and
 * version on each request.
 */
package app.di3

import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header

open class ServerConfig(
    override val baseUrl: String,
    private val appName: String,
    private val appVersionName: String,
    private val appVersionCode: Int? = null,
    authToken: String? = null
) : AppConfig {

    /**
     * Can be changed at any time; while it is null, requests go out with no auth-token header.
     */
    var authToken: String? = authToken

    private val client: HttpClient = createHttpClient {
        configure()
        defaultRequest {
            addDefaultHeaders(appName, appVersionName, appVersionCode)
            // Read the current token on every request
            this@ServerConfig.authToken?.let { header("auth-token", it) }
        }
    }

    override val httpClient: HttpClient
        get() = client
}
