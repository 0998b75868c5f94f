package app.di3

import io.ktor.client.HttpClient

interface AppConfig {

    /**
     * The base URL is supplied here separately from the settings object.
     */
    val baseUrl: String

    val settings: HttpClient

}
