/*
 * Declares Koin singletons: Resources taken from the injected Context, three label strings read
 * from those Resources, and two SharedPreferences stores told apart by qualifier. The session,
 * update, rating and connectivity singletons pick these up by type or by name.
 */
package app.di

import android.content.Context
import android.content.res.Resources
import android.preference.PreferenceManager
import com.welretra.android.R
import com.welretra.android.shared.data.network.ConnectivityObserver
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.session.RatingPrompt
import app.session.SessionManager
import app.session.UpdateChecker

/**
 * Application-wide Koin DI bindings.
 */
val appModule = module {
    // The string bindings below resolve Resources through this binding, so they need an Android
    // Context in the graph.
    single { get<Context>().resources }
    single(named("app_name")) { get<Resources>().getString(R.string.app_label_name) }
    single(named("app_identifier")) { get<Resources>().getString(R.string.app_label_identifier) }
    single(named("shared_user_id")) { get<Resources>().getString(R.string.app_shared_user_id) }
    // This app's own default preferences; get() resolves the Context.
    single(named("local")) { PreferenceManager.getDefaultSharedPreferences(get()) }
    single(named("shared")) {
        // The shared user id string is used as a package name here, and createPackageContext
        // throws if no such package is installed. Koin singles are created on first request, so
        // that failure surfaces only then.
        val sharedContext = get<Context>().createPackageContext(get(named("shared_user_id")), 0)
        PreferenceManager.getDefaultSharedPreferences(sharedContext)
    }
    // Unqualified get() arguments resolve by the constructor's parameter types.
    single { SessionManager(get(named("local")), get(), get()) }
    single { UpdateChecker(get(named("local")), get(), get(named("app_identifier")), get(named("version_code"))) }
    single { RatingPrompt(get(), get()) }
    single { ConnectivityObserver(get()) }
}
