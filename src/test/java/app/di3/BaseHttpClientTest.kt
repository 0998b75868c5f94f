/*
 * Runs the configured Ktor client against a local HTTP server whose path picks the status and
 * body. It then checks which exception, if any, each reply turns into.
 */
package app.di3

import com.sun.net.httpserver.HttpServer
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/** Under Robolectric: the Ktor client's coroutines look for android.os.Build, which plain JVM lacks. */
@RunWith(RobolectricTestRunner::class)
class BaseHttpClientTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun statusesFrom300FailByTheirRangeUnlessTheBodyCarriesAnError() = runBlocking {
        // Answers /<status>/<body> with that status and body.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            val (status, body) = exchange.requestURI.path.split("/").drop(1)
            // The body "error" is replaced by a JSON error message so the test can check how error
            // bodies are handled.
            val bytes = (if (body == "error") """{"error": "Term is closed"}""" else body).toByteArray()
            exchange.sendResponseHeaders(status.toInt(), bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        val client = createHttpClient { configure() }
        // Only the body text after "Text: " in each exception message is kept.
        val outcomes = listOf("200/plain", "300/plain", "404/plain", "503/plain", "600/plain", "500/error", "300/error").map { path ->
            runCatching { client.get("http://127.0.0.1:${http.address.port}/$path").bodyAsText() }
                .fold({ "ok $it" }, { "${it.javaClass.simpleName} ${it.message?.substringAfter("Text: ")}" })
        }
        http.stop(0)
        // 3xx, 4xx and 5xx each give their own exception, and 600 falls back to the generic one. A
        // JSON error body becomes UserErrorException with its message, even for 300 and 500.
        assertEquals(
            listOf(
                "ok plain", "RedirectResponseException \"plain\"", "ClientRequestException \"plain\"", "ServerResponseException \"plain\"",
                "ResponseException \"plain\"", "UserErrorException Term is closed", "UserErrorException Term is closed"
            ), outcomes
        )
    }
}
