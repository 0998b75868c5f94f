/*
 * Checks evictStale on a cache filled through reflection. A changed configuration bit drops the
 * entries that depend on it, as well as any whose weak reference has been cleared.
 */
package app.colors

import android.app.Application
import android.content.pm.ActivityInfo
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageVectorCacheTest {

    @Test
    fun evictStaleDropsCollectedEntriesAndThoseTheChangeConcerns() {
        val cache = ImageVectorCache()
        @Suppress("UNCHECKED_CAST")
        val entries = ImageVectorCache::class.java.getDeclaredField("cache").apply { isAccessible = true }
            .get(cache) as HashMap<Any, WeakReference<ImageVectorCache.ImageVectorEntry?>>
        val orientation = ImageVectorCache.ImageVectorEntry(ActivityInfo.CONFIG_ORIENTATION)
        entries["orientation"] = WeakReference(orientation)
        entries["locale"] = WeakReference(ImageVectorCache.ImageVectorEntry(ActivityInfo.CONFIG_LOCALE))
        // A reference to null reads as empty, just like an entry that has already been collected.
        entries["collected"] = WeakReference(null)

        // Only the locale bit changes. The locale entry and the empty reference go, and the
        // orientation entry stays with the same object.
        cache.evictStale(ActivityInfo.CONFIG_LOCALE)

        assertEquals(setOf("orientation"), entries.keys)
        assertSame(orientation, entries["orientation"]!!.get())
    }
}
