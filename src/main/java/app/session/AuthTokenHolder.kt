/*
 * Keeps the latest auth token in memory and, when the given config is a ServerConfig, also writes
 * the token onto that config.
 */
package app.session

import app.di3.AppConfig
import app.di3.ServerConfig

open class AuthTokenHolder(
    private val tokenStore: AppConfig,
    sessionStore: SessionManager?
) {
    private var authToken: String? = null
    private fun updateToken(token: String?) {
        this.authToken = token
        if (tokenStore is ServerConfig) tokenStore.authToken = token
    }

    fun setAuthToken(authToken: String) {
        updateToken(authToken)
    }
}
