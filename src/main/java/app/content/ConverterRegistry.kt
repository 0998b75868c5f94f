/*
 * Registers a converter for a content type, with an optional configuration lambda whose receiver
 * is that converter.
 */
package app.content

import io.ktor.http.ContentType

interface ConverterRegistry {
    fun <T : ContentConverter> register(contentType: ContentType, converter: T,
                                        configuration: T.() -> Unit = {})
}
