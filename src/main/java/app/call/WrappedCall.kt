package app.call

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * A [HttpResponse] that answers with [call] and the body [content] and takes everything else from [origin].
 */
@OptIn(InternalAPI::class)
class WrappedCall(
    override val call: HttpClientCall,
    override val content: ByteReadChannel,
    private val origin: HttpResponse
) : HttpResponse() {

    /**
     * Read once here, so later coroutineContext values from origin are not seen. The other members ask origin
     * on every call.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override val headers: Headers get() = origin.headers

    override val requestTime: GMTDate get() = origin.requestTime

    override val responseTime: GMTDate get() = origin.responseTime

    override val version: HttpProtocolVersion get() = origin.version

    override val status: HttpStatusCode get() = origin.status
}
