package app.di3

import io.ktor.client.HttpClient

interface AppConfig {

    /**
     * The base URL is supplied here separately from the HTTP client.
     */
    val baseUrl: String

    val httpClient: HttpClient

}
