/*
 * Holds weakly referenced entries under any key, each tagged with the configuration flags it
 * depends on. evictStale drops entries that were garbage collected or that
 * Configuration.needNewResources flags for the given changes, and clear drops everything.
 */
package app.colors

import android.content.res.Configuration
import java.lang.ref.WeakReference

class ImageVectorCache {
    private val cache = HashMap<Any, WeakReference<ImageVectorEntry>>()

    fun clear() {
        cache.clear()
    }

    /**
     * Clearing up the cache from useless entries relevant to the current configuration
     */
    fun evictStale(configChanges: Int) {
        // Removing through the iterator avoids a ConcurrentModificationException during the walk.
        val it = cache.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            val value = entry.value.get()
            if (value == null || Configuration.needNewResources(configChanges, value.configFlags)) {
                // Entry was collected or needs new resources for these configuration changes
                it.remove()
            }
        }
    }

    class ImageVectorEntry(val configFlags: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ImageVectorEntry) {
                return false
            }
            return configFlags == other.configFlags
        }

        /**
         * Equality and hashing depend only on configFlags.
         */
        override fun hashCode(): Int = configFlags

        override fun toString(): String = "ImageVectorEntry(imageVector=null, configFlags=$configFlags)"
    }
}
