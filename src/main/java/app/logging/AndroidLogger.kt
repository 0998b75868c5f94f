/*
 * Forwards Koin's log messages to Android's Log under the "[Koin]" tag, dropping any message below
 * the logger's configured level.
 */
package app.logging

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidLogger(level: Level) : Logger(level) {
    override fun log(level: Level, msg: String) {
        if (this.level <= level) {
            logOnLevel(msg, level)
        }
    }

    private fun logOnLevel(msg: String, level: Level) {
        // Any level other than DEBUG and INFO, including ERROR, is written with Log.e.
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
