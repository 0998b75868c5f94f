// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served by the registry):
// exceptions, log messages and the user id are kept in memory for callers to read; nothing is
// sent anywhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private val exceptions = mutableListOf<Throwable>()
    private val messages = mutableListOf<String>()

    val recordedExceptions: List<Throwable>
        @Synchronized get() = exceptions.toList()

    val logs: List<String>
        @Synchronized get() = messages.toList()

    @Volatile
    private var currentUserId: String? = null

    val userId: String? get() = currentUserId

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    @Synchronized
    fun log(message: String) {
        messages += message
    }

    fun setUserId(identifier: String) {
        currentUserId = identifier
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
