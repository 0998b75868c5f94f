/*
 * Builds the Koin module that supplies the app's REST stack as singletons: one Gson, one
 * OkHttpClient, one Retrofit, and three API services created from that Retrofit. Each `single` is
 * built on its first `get`, so asking for an API service first builds the Retrofit, which in turn
 * pulls in Gson and the OkHttpClient. The Gson instance is shared by both converter factories. The
 * OkHttpClient stamps app and session headers onto every request. The Retrofit takes its base URL
 * from Android resources.
 */
package app.di3

import android.content.res.Resources
import app.adapters.DateTimeAdapter
import app.adapters.DurationAdapter
import app.adapters.LocalDateAdapter
import app.adapters.LocalTimeAdapter
import app.adapters.PeriodAdapter
import app.converter.ApiConverterFactory
import app.session.SessionManager
import com.welretra.android.R
import com.welretra.android.shared.data.models.GradingScale
import com.welretra.android.shared.data.network.LoginApi
import com.welretra.android.shared.data.network.SemesterApi
import com.welretra.android.shared.data.network.VersionService
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Period
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    // Joda-Time and GradingScale values go through the custom adapters. Kotlin property names map
    // to snake_case JSON keys, so `authToken` becomes `auth_token`. With `serializeNulls`, null
    // fields are written as explicit JSON nulls rather than left out.
    single<Gson> {
        GsonBuilder()
        .registerTypeAdapter(LocalTime::class.java, LocalTimeAdapter())
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
        .registerTypeAdapter(
            Duration::class.java,
            DurationAdapter()
        )
        .registerTypeAdapter(
            Period::class.java,
            PeriodAdapter()
        )
        .registerTypeAdapter(GradingScale::class.java, GradingScale.JsonAdapter())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .serializeNulls()
        .create()
    }
    single<OkHttpClient> {
        OkHttpClient.Builder().apply {
            // As a network interceptor, this runs for every request that reaches the network. The
            // named Koin values are looked up again on each call. `header` replaces any earlier
            // value under the same name.
            addNetworkInterceptor { chain ->
                val newRequest = chain.request().newBuilder()
                    .header("User-Agent", "Example-Mobile")
                    .header("App-Name", get<String>(named("app_name")))
                    .header("App-Version-Name", get<String>(named("version_name")))
                    .header("App-Version", get<Int>(named("version_code")).toString())
                    .header("Mobile-OS", "Android")

                // The token is read per request, so a login or logout takes effect without
                // rebuilding the client. When the token is null, the `auth-token` header is simply
                // not sent.
                get<SessionManager>().authToken?.let { authToken ->
                    newRequest.header("auth-token", authToken)
                }

                chain.proceed(newRequest.build())
            }
            // Only the read timeout is raised to 20 seconds; the connect and write timeouts stay
            // at OkHttp's defaults.
            readTimeout(20, TimeUnit.SECONDS)
        }.build()
    }
    single<Retrofit> {
        // Retrofit asks converter factories in the order they were added. ApiConverterFactory
        // therefore gets the first chance at each type, and Gson handles the rest. Rx calls are
        // subscribed on the io scheduler.
        Retrofit.Builder()
            .baseUrl(get<Resources>().getString(R.string.api_base_url))
            .addConverterFactory(ApiConverterFactory(get()))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(get())
            .build()
    }
    single<VersionService> { get<Retrofit>().create(VersionService::class.java) }
    single<LoginApi> { get<Retrofit>().create(LoginApi::class.java) }
    single<SemesterApi> { get<Retrofit>().create(SemesterApi::class.java) }
}
