/*
 * Declares two-way conversion: serialize turns a value into outgoing content for a content type
 * and charset, and deserialize reads a value from a byte channel.
 */
package app.content

import io.ktor.http.ContentType
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo

interface ContentConverter {
    suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any
    ): OutgoingContent?

    suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ByteReadChannel
    ): Any?
}
