/*
 * Registers the app's configuration values, network clients, session, attendance and event-logging
 * objects as Koin singletons. Named qualifiers hold primitive values such as the base URL and
 * version code and name, and the composite singletons read them back by type plus qualifier. Each
 * single is built lazily on first request and then reused, so definition order within the module
 * does not matter.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import analytics.DeviceInfo
import auth.LoginFlow
import app.di3.AppConfig
import app.di3.ServerConfig
import app.login.SessionLauncher
import app.session.AuthTokenHolder
import app.session.SessionManager
import com.welretra.android.R
import com.welretra.android.shared.data.network.ConnectivityObserver
import com.welretra.android.shared.data.network.LoginApi
import com.welretra.android.shared.data.network.SemesterApi
import com.welretra.android.shared.data.network.api.ChoggerApi
import com.welretra.attendance.data.models.AttendanceSession
import chogger.ChoggerEventService
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {

    val appModule = module {
        // Server URL config
        single(named("api_url")) {
            val resources = get<Resources>()
            // The base URL comes from a string resource, so a Resources binding must be resolvable
            // when this singleton is first requested.
            resources.getString(R.string.api_base_url)
        }

        single(named("version_code")) {
            // Bound as Int, so consumers must ask for get<Int> with this qualifier, because Koin
            // matches on both type and name.
            1000800
        }

        single(named("version_name")) {
            "1.0.8"
        }

        // ServerConfig composed from scoped primitives
        single<ServerConfig> {
            ServerConfig(
                baseUrl = get<String>(named("api_url")),
                appName = get<String>(named("app_name")),
                appVersionName = get<String>(named("version_name")),
                appVersionCode = get<Int>(named("version_code"))
            )
        }

        // ChoggerApi composes with ServerConfig
        single {
            // The endpoint appends "events" directly to the base URL with no separator, so
            // api_base_url must end with a slash for the path to join correctly.
            ChoggerApi(
                client = get<ServerConfig>(),
                appKey = "YOUR_CHOGGER_APP_KEY",
                endpoint = get<String>(named("api_url")) + "events"
            )
        }

        // AuthTokenHolder composes with ServerConfig
        single {
            AuthTokenHolder(
                tokenStore = get<ServerConfig>(),
                sessionStore = null
            )
        }

        // Attendance session with all dependencies
        single {
            // SharedPreferences is looked up under the "local" qualifier, so an unqualified
            // SharedPreferences binding will not satisfy it.
            AttendanceSession(
                chalkSession = get<SessionManager>(),
                context = get<Context>(),
                sharedPreferences = get<SharedPreferences>(named("local"))
            )
        }

        // Chogger dependencies
        single {
            DeviceInfo(
                context = get<Context>(),
                appVersion = get<Int>(named("version_code")),
                appName = get<String>(named("app_name"))
            )
        }

        single {
            // Shares the ChoggerApi and DeviceInfo singletons above, so this event service and any
            // other consumer of them use the same instances.
            ChoggerEventService(
                connectivityObserver = get<ConnectivityObserver>(),
                choggerApi = get<ChoggerApi>(),
                deviceInfo = get<DeviceInfo>()
            )
        }

        // Login Flow Launcher
        single<LoginFlow> {
            // Bound as LoginFlow; callers must request that type, not SessionLauncher.
            SessionLauncher(
                session = get<SessionManager>(),
                loginApi = get<LoginApi>(),
                appIdentifier = get<String>(named("app_identifier")),
                semesterApi = get<SemesterApi>(),
                resources = get<Resources>()
            )
        }
    }

}
