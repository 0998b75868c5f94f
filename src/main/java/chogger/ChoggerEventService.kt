package chogger

import analytics.DeviceInfo
import com.welretra.android.shared.data.network.ConnectivityObserver
import com.welretra.android.shared.data.network.api.ChoggerApi
import com.welretra.android.shared.data.network.models.ChoggerEvent
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Keeps analytics events in memory until the events service has taken them.
 */
class ChoggerEventService(
    private val connectivityObserver: ConnectivityObserver,
    private val choggerApi: ChoggerApi,
    private val deviceInfo: DeviceInfo
) {
    private val queue = mutableListOf<ChoggerEvent>()
    private val lock = Mutex()

    /**
     * Queues the event with the current device info, then sends the queue when online.
     */
    suspend fun queueEvent(userId: Long?, institutionId: Long?, name: String, data: Map<String, Any>) {
        val event = ChoggerEvent(
            name, System.currentTimeMillis(), userId, institutionId, deviceInfo.appName, deviceInfo.platform,
            data.toJson(), deviceInfo.deviceInfo.toJson()
        )
        lock.withLock { queue += event }
        if (connectivityObserver.isConnected()) sendQueuedEvents()
    }

    /**
     * Sends every queued event in one batch; they stay queued when sending fails (and it throws).
     */
    suspend fun sendQueuedEvents() = lock.withLock {
        if (queue.isEmpty()) return@withLock
        choggerApi.log(queue.toList())
        queue.clear()
    }

    private fun Map<String, Any?>.toJson() = JsonObject(mapValues { (_, value) ->
        when (value) {
            null -> JsonNull
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    })
}
