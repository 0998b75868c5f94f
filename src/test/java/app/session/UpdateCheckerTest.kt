/*
 * Drives UpdateChecker, with version 10 installed, through a fake VersionService. It checks which
 * update is offered, whether that update is forced, the once-a-day limit on optional offers, and
 * the changelog range.
 */
package app.session

import android.content.Context
import com.welretra.android.shared.data.models.VersionInfo
import com.welretra.android.shared.data.models.VersionInfo.Changelog
import com.welretra.android.shared.data.network.VersionService
import device.AppTest
import io.reactivex.Observable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UpdateCheckerTest : AppTest() {

    /**
     * One preferences file backs every checker in this class, so a saved last-check time carries
     * over to the checkers created after it.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("update_checker_test", Context.MODE_PRIVATE)

    /** A checker of version 10 whose server lists [versions]. */
    private fun checker(vararg versions: Changelog) = UpdateChecker(preferences, object : VersionService {
        override fun getVersions(app: String) = Observable.just(VersionInfo(versions.toList()))
    }, "attendance", 10)

    /**
     * Maps the result to the offered version paired with its forced flag, or to null when no
     * update is offered.
     */
    private fun UpdateChecker.found() = checkForUpdate().blockingGet().let { (it as? Option.Some)?.value?.let { (log, forced) -> log.version to forced } }

    @Test
    fun newestReleasedVersionForThisDeviceIsFoundForcedWhenAnyIsUnsupportedAndOptionalOnceADay() {
        // Versions 9 and 10 are nothing newer, so no update is offered.
        assertEquals(null, checker(Changelog(9), Changelog(10)).found())
        // Version 12 is unreleased and version 13 needs SDK 99, so 11 is the newest that
        // qualifies, and it is optional.
        assertEquals(11 to false, checker(Changelog(10), Changelog(11), Changelog(12, released = false), Changelog(13, minSdk = 99)).found())
        // This version itself is no longer supported: the newer one is forced.
        assertEquals(11 to true, checker(Changelog(10, supported = false), Changelog(11)).found())

        // Once a check has been saved, optional updates are held back, but forced ones are still
        // offered.
        checker().saveLastChecked()
        assertEquals(null, checker(Changelog(11)).found())
        assertEquals(11 to true, checker(Changelog(11, supported = false)).found())
    }

    @Test
    fun changelogListsTheVersionsAfterTheLastOneSeenUpToThisOne() {
        // With 8 as the last version seen, the changelog covers 9 and 10. Version 11 is left out
        // because it is newer than the installed version.
        preferences.edit().putInt(UpdateChecker.LAST_VERSION, 8).commit()
        assertEquals(listOf(9, 10), checker(Changelog(8), Changelog(9), Changelog(10), Changelog(11)).getChangelog().blockingGet().map { it.version })
    }

    @Test
    fun aFailedFetchIsNotKeptSoTheNextCallFetchesAgain() {
        var online = false
        val checker = UpdateChecker(preferences, object : VersionService {
            override fun getVersions(app: String) =
                if (online) Observable.just(VersionInfo(listOf(Changelog(10)))) else Observable.error(IOException("offline"))
        }, "attendance", 10)
        // A failed fetch yields an empty list rather than an error. The second call fetches again
        // instead of reusing that failure.
        assertEquals(emptyList<Int>(), checker.getChangelogUpToCurrent().blockingGet().map { it.version })
        online = true
        assertEquals(listOf(10), checker.getChangelogUpToCurrent().blockingGet().map { it.version })
    }
}
