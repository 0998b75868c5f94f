package device

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StandInServer

/**
 * The start command (see README): runs the app under Robolectric and takes a person's steps from
 * standard input, one a line: `screen`, `tap <text or id>`, `hold <text>`, `type <id> <text>`, `back`,
 * `swipe left|right|down`, `pick <date>` (in a date picker), `open <link>`, `restart`, `shot <png path>`; after each
 * it prints what is on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Console {

    @Test
    fun run() {
        val device = Device().launch()
        println(device.screen())
        for (line in generateSequence(::readLine)) {
            val words = line.trim().split(" ", limit = 3)
            try {
                when (words[0]) {
                    "screen" -> Unit
                    "tap" -> device.tap(line.trim().removePrefix("tap").trim())
                    "hold" -> device.hold(line.trim().removePrefix("hold").trim())
                    "type" -> device.type(words[1], words.getOrElse(2) { "" })
                    "swipe" -> device.swipe(words.getOrElse(1) { "left" })
                    "pick" -> device.pick(words[1])
                    "back" -> device.back()
                    "open" -> device.launch(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])))
                    "restart" -> device.restart()
                    "shot" -> device.shot(words[1])
                    "" -> continue
                    else -> println("steps: screen, tap <text or id>, hold <text>, type <id> <text>, swipe left|right|down, pick <yyyy-mm-dd>, back, open <link>, restart, shot <png path>")
                }
            } catch (e: Exception) {
                println("! ${e.message}")
            }
            // A person looks once what moves (a drawer sliding open) has come to rest.
            device.pass(500)
            println(device.screen())
            device.external.forEach { println("opened: ${it.action} ${it.data ?: ""}") }
            device.external.clear()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            // The stand-in school server on the port that api_base_url names, unless one runs already.
            val server = runCatching { StandInServer(8089).start() }.getOrNull()
            val result = JUnitCore.runClasses(Console::class.java)
            server?.stop()
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
