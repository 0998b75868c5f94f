package app.logging

import android.util.Log
import logger.Level
import logger.Logger

class AndroidLogger(level: Level) : Logger(level) {
    override fun logMessage(level: Level, msg: String) {
        // Messages below the configured minimum level are dropped.
        if (minLevel() <= level) {
            log(msg, level)
        }
    }

    private fun log(msg: String, level: Level) {
        // Any level other than DEBUG or INFO is logged through Log.e.
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
