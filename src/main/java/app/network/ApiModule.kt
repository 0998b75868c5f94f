/*
 * Registers a Koin module that exposes eight typed API clients, each built by Retrofit from
 * interfaces covering semesters, setup, groups, subjects, days, sections and attendance. Each
 * client is created once and then reused, and override = true lets these definitions replace
 * earlier ones of the same type.
 */
package app.network

import com.welretra.android.shared.data.network.SemesterApi
import com.welretra.android.shared.data.network.SetupApi
import com.welretra.android.shared.data.network.StandardGroupApi
import com.welretra.android.shared.data.network.SubjectApi
import com.welretra.attendance.data.network.AttendanceApi
import com.welretra.attendance.data.network.AttendanceSettingsApi
import com.welretra.attendance.data.network.DayApi
import com.welretra.attendance.data.network.SectionApi
import org.koin.dsl.module
import retrofit2.Retrofit

// Retrofit service singletons, created from the shared Retrofit instance
val ApiModule = module(override = true) {
    // Retrofit is resolved only when this client is first requested, so a missing Retrofit
    // definition fails then rather than at startup.
    single { get<Retrofit>().create(SemesterApi::class.java) }
    single { get<Retrofit>().create(SetupApi::class.java) }
    single { get<Retrofit>().create(StandardGroupApi::class.java) }
    single { get<Retrofit>().create(SubjectApi::class.java) }
    single { get<Retrofit>().create(DayApi::class.java) }
    single { get<Retrofit>().create(SectionApi::class.java) }
    single { get<Retrofit>().create(AttendanceApi::class.java) }
    single { get<Retrofit>().create(AttendanceSettingsApi::class.java) }
}
