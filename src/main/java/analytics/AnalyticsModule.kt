/*
 * Koin module that builds FirebaseAnalytics from the Context and one shared AnalyticsImpl as the
 * AnalyticsTracker.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module

val analyticsModule: Module = module {
    single<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(get<Context>())
    }
    // As a single, its connectivity observer is registered only once.
    single<AnalyticsTracker> {
        AnalyticsImpl(
            session = get(),
            choggerEventService = get(),
            firebase = get(),
            connectivityObserver = get()
        )
    }
}
