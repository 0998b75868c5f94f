package app.di3

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import java.util.concurrent.TimeUnit

/**
 * Create an [HttpClient] that has the base server configuration common to all app-server
 * communication. More server-specific configuration and plugins should be added in the given
 * [setup] callback.
 */
public fun createHttpClient(setup: HttpClientConfig<*>.() -> Unit): HttpClient {
    return HttpClient(OkHttp) {
        // Common engine configuration
        engine {
            config {
                readTimeout(20, TimeUnit.SECONDS)
            }
        }
        // Caller setup runs after the common read timeout, so engine settings added there are
        // applied later.
        setup()
        configureEngine()
    }
}
