/*
 * Checks how toDataResults maps Retrofit replies and stream errors to Option values, rendering
 * each outcome as text to compare.
 */
package app.extensions

import app.session.Option
import io.reactivex.Observable
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DataResultRxTest {

    @After
    fun stop() = stopKoin()

    /**
     * Statuses below 300 build a success reply with the body. Others build an error reply, with a
     * null body sent as empty.
     */
    private fun reply(code: Int, body: String?): Observable<Response<String>> {
        val raw = okhttp3.Response.Builder().code(code).message("").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://127.0.0.1/").build()).build()
        return Observable.just(if (code < 300) Response.success(body, raw) else Response.error(body.orEmpty().toResponseBody(), raw))
    }

    /**
     * Only the first emission is taken, and it blocks until that emission arrives.
     */
    private fun Observable<Response<String>>.outcome() = when (val option = toDataResults().blockingFirst()) {
        is Option.Some -> "Some ${option.value}"
        is Option.None -> "None"
        is Option.Error -> "${option.throwable.javaClass.simpleName} ${option.throwable.message}"
    }

    @Test
    fun repliesMapToSomeNoneOrTheErrorOfTheirStatusWithTheServersMessage() {
        // Reading the cases in order: a body gives Some, a null body gives None, and 302 is an
        // unknown network error. Both 400 and 404 carry the server's message, but 404 yields a
        // server error. A reply without JSON falls back to "An unknown error occurred" with its
        // status. An IOException passes through unchanged.
        assertEquals(
            listOf(
                "Some ok", "None", "UnknownNetworkErrorException An unknown error occurred (302)",
                "UserErrorException Bad date", "ServerErrorException No day", "UserErrorException An unknown error occurred (499)",
                "ServerErrorException An unknown error occurred (500)", "IOException offline"
            ),
            listOf(
                reply(200, "ok"), reply(204, null), reply(302, ""), reply(400, """{"error": "Bad date"}"""),
                reply(404, """{"error": "No day"}"""), reply(499, "<html>"), reply(500, "<html>"), Observable.error(IOException("offline"))
            ).map { it.outcome() }
        )
    }
}
