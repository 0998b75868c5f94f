package com.welretra.android.shared.data.network.api

import app.di3.AppConfig
import io.ktor.client.HttpClient

abstract class BaseApi(private val config: AppConfig) {
    // Base URL that the endpoint paths are appended to, without its trailing slash
    protected val api: String get() = config.baseUrl.trimEnd('/')
    /**
     * Getters run on every access, so each request uses current values.
     */
    protected val client: HttpClient get() = config.httpClient
}
