package app.session

import android.content.SharedPreferences
import android.os.Build
import com.welretra.android.shared.data.models.VersionInfo
import com.welretra.android.shared.data.models.VersionInfo.Changelog
import com.welretra.android.shared.data.network.VersionService
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Days

class UpdateChecker(
        private val sharedPreferences: SharedPreferences,
        private val versionService: VersionService,
        private val app: String,
        private val currentVersion: Int
) {

    companion object {
        const val LAST_CHECKED = "update_last_checked"
        const val LAST_VERSION = "update_last_version"
    }

    // Filled by the first fetch so later calls reuse it
    private var versionInfo: VersionInfo? = null

    private fun getVersionInfo(): Observable<VersionInfo> {
        val info = versionInfo
        return if (info == null) {
            versionService.getVersions(app)
                    // Only a fetched answer is kept: after an error the next call fetches again
                    .doOnNext { versionInfo = it }
                    .onErrorReturn { VersionInfo() }
        } else {
            Observable.just(info)
        }
    }

    /**
     * Emits a Option holding the newest Changelog and a Boolean that indicates if the change is forced
     */
    fun checkForUpdate(): Maybe<Option<Pair<Changelog, Boolean>>> {
        val now = DateTime.now()
        // A missing timestamp reads as 0, the epoch, so the first check is always at least a day
        // old.
        val savedDate = DateTime(sharedPreferences.getLong(LAST_CHECKED, 0))

        return getVersionInfo().flatMap { Observable.fromIterable(it.changelog) }
                .filter { it.version >= currentVersion && it.released && it.minSdk <= Build.VERSION.SDK_INT }
                .map { it to !it.supported } //Forced update as boolean
                .reduce { curr, next ->
                    val highestVersion = if (curr.first.version > next.first.version) curr.first else next.first
                    // Versions equal to currentVersion pass the filter, so an unsupported current
                    // build forces the update even when a newer one is not forced.
                    val forcedUpdate = curr.second || next.second
                    highestVersion to forcedUpdate //keep only the latest versioned notice
                }
                .map { latest ->
                    //Check if we've checked recently or are being forced to update
                    if (currentVersion < latest.first.version && (latest.second || Days.daysBetween(savedDate, now) >= Days.ONE))
                        Option.Some(latest)
                    else Option.None
                }
                .onErrorReturn { Option.None }
                .defaultIfEmpty(Option.None)
    }

    fun getChangelog(): Single<List<Changelog>> {
        // With no saved value, the default equals currentVersion, so the first run yields an empty
        // changelog.
        val savedVersion = sharedPreferences.getInt(LAST_VERSION, currentVersion)
        // Saved before fetching, so each version's notes are returned once. Example: saved 10,
        // current 12 returns versions 11 and 12.
        sharedPreferences.edit().putInt(LAST_VERSION, currentVersion).apply()

        return getVersionInfo().flatMap { Observable.fromIterable(it.changelog) }
                .filter { (savedVersion + 1) <= it.version && it.version <= currentVersion }
                .toList()
    }

    /**
     * The changes of every version up to the running one, for "What's new"; marks nothing as seen.
     */
    fun getChangelogUpToCurrent(): Single<List<Changelog>> =
        getVersionInfo().flatMap { Observable.fromIterable(it.changelog) }
                .filter { it.version <= currentVersion }
                .toList()

    fun saveLastChecked() {
        // Stored as midnight, so any check on a later day passes the one-day test.
        sharedPreferences.edit().putLong(LAST_CHECKED, DateTime.now().withMillisOfDay(0).millis).apply()
    }

}
