/*
 * Sends each analytics event to two places: a queued event service that keeps the original values,
 * and Firebase Analytics, which gets string values. On construction it registers itself on the
 * session and watches connectivity, flushing the queued service in a background coroutine each
 * time the connection comes back. trackEvent and trackScreenView both go through logEvent, while
 * trackLogin calls both places directly. Errors from the queued service are logged and swallowed,
 * so callers never see them.
 */
package analytics

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import app.session.SessionManager
import chogger.ChoggerEventService
import com.welretra.android.shared.data.network.ConnectivityObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsImpl(
    private val session: SessionManager,
    private val choggerEventService: ChoggerEventService,
    private val firebase: FirebaseAnalytics,
    connectivityObserver: ConnectivityObserver,
) : AnalyticsTracker {
    companion object {
        private val TAG = AnalyticsImpl::class.java.simpleName
    }
    init {
        session.analyticsManager = this
        // Send queued events whenever the connection comes back
        connectivityObserver.connectionStatus().observeForever {
            // Only a true status triggers a flush; false is ignored.
            if(it){
                GlobalScope.launch {
                    try {
                        choggerEventService.sendQueuedEvents()
                    } catch(e: Throwable) {
                        Log.w(TAG, "Could not queue event", e)
                    }
                }
            }
        }
    }

    private fun toBundle(map: Map<String, String>): Bundle = Bundle().apply {
        map.forEach { (key, value) ->
            putString(key, value)
        }
    }

    /**
     * The user and institution ids are read when the coroutine runs, not when this is called, and
     * are null when no user is set.
     */
    private fun logChoggerEvent(name: String, data: Map<String, Any>) {
        GlobalScope.launch {
            try {
                choggerEventService.queueEvent(
                    session.user?.id,
                    session.user?.institutionId,
                    name,
                    data
                )
            } catch(e: Throwable) {
                Log.w(TAG, "Could not queue event", e)
            }
        }
    }

    /**
     * For example, trackEvent("x", "a" to 1) becomes logEvent("x", {a=1}); if a key repeats, the
     * last pair wins.
     */
    override fun trackEvent(name: String, vararg data: Pair<String, Any>) = logEvent(name, mapOf(*data))

    override fun logEvent(name: String, data: Map<String, Any>) {
        logChoggerEvent(name, data)
        // Values are stringified for Firebase, so 1 becomes "1".
        firebase.logEvent(name, toBundle(data.mapValues { it.value.toString() }))
    }

    override fun trackScreenView(className: String, data: Map<String, Any>) {
        // For example, "Home" with no data logs "View Screen Home", and with {id=3} it logs "View
        // Screen Home {id=3}".
        val loggingMessage = className + if (data.isNotEmpty()) " $data" else ""
        FirebaseCrashlytics.getInstance().log("View Screen $loggingMessage")

        // The class name is added last, so it replaces any "screen_class_name" already in data.
        logEvent("screen_viewed", data + ("screen_class_name" to className))
    }

    override fun trackLogin(method: String) {
        logChoggerEvent("login", mapOf("method" to method))
        firebase.logEvent("login", bundleOf("method" to method))
    }

}
