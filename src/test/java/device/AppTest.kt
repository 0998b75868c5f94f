package device

import com.google.android.gms.auth.api.GoogleSignInStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * Base of the tests that run the app as its user does: the stand-in school server on the port that
 * api_base_url names, the application from the manifest, and the device that launches and follows it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StandInServer

    val device = Device()

    @Before
    fun startServer() {
        // Another run on this machine may hold the port for a while: wait for it.
        val deadline = System.currentTimeMillis() + 600_000
        while (!::server.isInitialized) {
            try {
                server = StandInServer(8089).start()
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    @After
    fun stopServer() {
        stopKoin()
        if (::server.isInitialized) server.stop()
        // The Google stand-in answers "no account" again, as it does until a test gives one.
        GoogleSignInStandIn.account = null
        GoogleSignInStandIn.storedCredential = null
    }

    inline fun <reified T : Any> inject(): T = GlobalContext.get().get()
}
