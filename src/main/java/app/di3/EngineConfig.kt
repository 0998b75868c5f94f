package app.di3

import ia.c_2
import io.ktor.client.HttpClientConfig

/**
 * No engine settings are applied here, so the engine defaults stay in effect.
 */
fun HttpClientConfig<c_2>.configureEngine() {

}
