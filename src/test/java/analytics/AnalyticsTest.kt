package analytics

import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.session.SessionManager
import chogger.ChoggerEventService
import com.google.gson.JsonObject
import device.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.StandInServer

class AnalyticsTest : AppTest() {

    /** The events of these names the server has received, waiting a while for all of them. */
    private fun received(vararg names: String): List<JsonObject> {
        // Polls for up to 10 seconds. Each round idles the main looper so that posted send work
        // runs, then sleeps 50 ms.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops once enough matches arrive. Repeated events of one name count toward that
        // total too.
        fun got() = server.school.events.filter { it["name"].asString in names }
        while (got().size < names.size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return got()
    }

    @Test
    fun theLoginOfTheSplashScreenReachesTheEventsServiceWithItsDataAndDeviceInfo() {
        // A stored token lets the launch log the user in and send the login event.
        inject<SessionManager>().setAuthToken("teacher-token")
        device.launch()
        val event = received("login").single()
        // toString() keeps JSON quotes on strings, so trim removes them before comparing. data is
        // compared as its JSON text.
        assertEquals(listOf("1", "10", "attendance", "acme_android", "{\"method\":\"Standard\"}"),
            listOf("user_id", "institution_id", "app", "platform", "data").map { event[it].toString().trim('"') })
        assertEquals(1000800, event["device_info"].asJsonObject["app_version"].asInt)
        assertTrue(event["device_info"].asJsonObject.has("device_network"))
    }

    @Test
    fun eventsQueuedOfflineOrUnsentAreSentWhenTheConnectionReturns() {
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val events = inject<ChoggerEventService>()
        @Suppress("DEPRECATION") val network = manager.activeNetworkInfo
        // A null active network makes the service treat the device as offline, so the event is
        // queued rather than sent.
        connectivity.setActiveNetworkInfo(null)
        runBlocking { events.queueEvent(1, 10, "offline", mapOf("step" to 1)) }
        assertTrue(server.school.events.none { it["name"].asString == "offline" })

        connectivity.setActiveNetworkInfo(network)
        server.stop()
        // While online with the server down, queueing the event throws.
        assertTrue(runCatching { runBlocking { events.queueEvent(1, 10, "unsent", mapOf("step" to 2)) } }.isFailure)

        // The new server uses the same port, which the client still targets.
        server = StandInServer(8089).start()
        // Firing onAvailable on the registered callbacks is what triggers the flush of queued
        // events.
        connectivity.networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        // Both events arrive, and in queue order: step 1, then step 2.
        assertEquals(listOf(1, 2), received("offline", "unsent").map { it["data"].asJsonObject["step"].asInt })
    }
}
