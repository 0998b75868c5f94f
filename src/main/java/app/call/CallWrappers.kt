package app.call

import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel

/**
 * The wrapper keeps this call's call and takes everything but the body from this.
 */
fun HttpResponse.wrapWithContent(content: ByteReadChannel): HttpResponse =
    WrappedCall(call, content, this)
