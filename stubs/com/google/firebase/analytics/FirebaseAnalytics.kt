// Stand-in for Firebase Analytics (firebase-analytics is not served by the registry): logged
// events are kept in memory, in order, for callers to read; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    class Event(val name: String, val params: Bundle?)

    private val events = mutableListOf<Event>()

    val loggedEvents: List<Event>
        @Synchronized get() = events.toList()

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        // A copy, so later changes to the caller's bundle don't alter what was logged.
        events += Event(name, params?.let { Bundle(it) })
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
