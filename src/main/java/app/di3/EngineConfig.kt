/*
 * Extension on an OkHttp-engine client config; its empty body changes nothing.
 */
package app.di3

import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.HttpClientConfig

fun HttpClientConfig<OkHttpConfig>.configureEngine() {

}
