package app.content

import http.ContentType
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import outgoing.OutgoingContent
import reflect.TypeInfo

interface ContentConverter {
    /**
     * Both methods may return null, so callers must handle a missing result.
     */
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
