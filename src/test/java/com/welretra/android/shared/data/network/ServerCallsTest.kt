/*
 * Checks every network client that the app's Koin modules build against the local `server` from
 * `AppTest`. Each test then looks at the decoded replies, the state the server keeps, and the
 * headers of the recorded requests. Retrofit calls go from `Observable<Response<T>>` through
 * `toDataResults` into an `Option`. The Ktor APIs are suspend calls, so they run inside
 * `runBlocking` and report errors by throwing. `signIn` must run before any call that needs a
 * token, because `SessionManager.login` stores the token that later requests send. `header` reads
 * from the last recorded request whose path is not `/events`.
 */
package com.welretra.android.shared.data.network

import app.di3.ServerConfig
import app.extensions.toDataResults
import app.session.Option
import app.session.SessionManager
import com.welretra.android.shared.data.models.AttendanceSettings
import com.welretra.android.shared.data.network.api.ChoggerApi
import com.welretra.android.shared.data.network.api.SectionsApi
import com.welretra.android.shared.data.network.api.StandardGroupsApi
import com.welretra.android.shared.data.network.api.SubjectsApi
import com.welretra.android.shared.data.network.models.ChoggerEvent
import com.welretra.android.shared.data.network.models.Section
import com.welretra.android.shared.data.network.models.Subject
import com.welretra.android.shared.util.UserErrorException
import com.welretra.attendance.data.models.Attendance
import com.welretra.attendance.data.network.AttendanceApi
import com.welretra.attendance.data.network.AttendanceSettingsApi
import com.welretra.attendance.data.network.DayApi
import com.welretra.attendance.data.network.SectionApi
import device.AppTest
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/** Each call of the app's Retrofit services and Ktor APIs, through the clients its Koin modules build. */
class ServerCallsTest : AppTest() {

    /**
     * Blocks the test thread until `toDataResults` emits, then keeps only its first `Option`, so
     * each call produces exactly one result to check.
     */
    private fun <T> Observable<Response<T>>.result() = toDataResults().blockingFirst()

    /**
     * Casts to `Option.Some`, so a reply that decodes to `Option.Error` throws here and the test
     * fails at the call itself rather than at a later assert.
     */
    private fun <T> Observable<Response<T>>.value() = (result() as Option.Some).value

    /** Signs the teacher in with the password, as the app's session does with the reply. */
    private fun signIn() = inject<LoginApi>().login(LoginApi.LoginRequest("teacher@school.example", "password", "attendance", null))
        .value().also { inject<SessionManager>().login(it, "password") }

    /** The header of the last call other than the events sent on sign-in. */
    private fun header(name: String) = server.requests.last { it.path != "/events" }.headers.getFirst(name)

    @Test
    fun retrofitCallsRoundTripWithHeadersTokenAndConverters() {
        val login = inject<LoginApi>()
        // Signs in with a wrong password before any sign-in has happened, so the request must go
        // out with no token.
        val wrong = login.login(LoginApi.LoginRequest("teacher@school.example", "nope", "attendance", null)).result()
        // The server's error text reaches the test as the message of the `UserErrorException` held
        // inside `Option.Error`.
        assertEquals("Invalid e-mail or password.", ((wrong as Option.Error).throwable as UserErrorException).message)
        assertEquals(null, header("auth-token"))

        val session = signIn()
        // Joins three fields into one string so that a single assert covers them; a missing
        // `chalkUserSettings` would show up as "null" in the middle.
        assertEquals("1 10 2", "${session.user.id} ${session.user.institutionId} ${session.chalkUserSettings?.setup}")
        assertTrue(session.hasAnyRole("admin", "teacher"))
        assertEquals("teacher-token", login.login("attendance", "teacher-token").value().authToken)
        assertEquals("Tess Teacher", login.loginWithGoogle("teacher-google-code", "urn:redirect").value().user.name)
        assertEquals("teacher@school.example", login.loginWithGoogle("teacher-google-code", "urn:redirect", "site").value().user.email)
        login.requestLoginEmail("parent@school.example").value()
        // This call has no reply body worth checking, so the test reads the list of addresses the
        // server recorded instead.
        assertEquals(listOf("parent@school.example"), server.school.magicLinkRequests)

        val semesters = inject<SemesterApi>().index().value()
        // Dates must come back as `LocalDate` values. The off days keep their server order,
        // including the name "Thanksgiving" twice.
        assertEquals(LocalDate(2026, 8, 24), semesters[1].startDate)
        assertEquals(listOf("Labour Day", "Thanksgiving", "Thanksgiving"), semesters[1].offDays.map { it.name })
        assertEquals(LocalDate(2026, 9, 7), semesters[1].offDays[0].date)
        val versions = inject<VersionService>().getVersions("attendance").blockingFirst().changelog
        // Checks two converters in one list: a `LocalDate` from one changelog entry and the
        // `released` flag of another.
        assertEquals(listOf(LocalDate(2026, 11, 2), false), listOf(versions[1].date, versions[2].released))

        val day = inject<DayApi>().loadDay("2026-09-08").value()
        // 2026-09-08 is a Tuesday. The previous school day is Friday 2026-09-04, because the
        // weekend and the Monday 2026-09-07 off day (checked two lines below) are skipped.
        assertEquals(listOf(LocalDate(2026, 9, 4), LocalDate(2026, 9, 9), "Day A"), listOf(day.previousDay, day.nextDay, day.rotationName))
        assertEquals(listOf(LocalTime(12, 0), false, "Lunch duty"), day.periods[1].let { listOf(it.startTime, it.isTeaching, it.subjectName) })
        assertEquals("Labour Day", inject<DayApi>().loadDay("2026-09-07").value().offday?.name)
        val section = inject<SectionApi>().loadSection(2, "2026-09-08").value()
        assertEquals(listOf("Cleo Chen", "Dev Diaz"), section.enrollments.map { it.name })

        val attendance = inject<AttendanceApi>()
        // Sent with id 0; the update that follows uses the id the server returns in `created`.
        val created = attendance.create(Attendance(0, 4, 2, LocalDate(2026, 9, 8), false, "Sick")).value()
        val updated = attendance.update(created.id, created.copy(reason = "Late")).value()
        assertEquals(listOf(created.id, LocalDate(2026, 9, 8), false, "Late"), updated.let { listOf(it.id, it.date, it.present, it.reason) })
        // Reloading the day after saving one absence shows that the first period now counts one
        // absent student.
        assertEquals(1, inject<DayApi>().loadDay("2026-09-08").value().periods[0].numAbsent)

        val settings = inject<AttendanceSettingsApi>()
        assertEquals(false, settings.show().value().smartAttendance)
        assertEquals(true, settings.update(AttendanceSettings(true)).value().smartAttendance)
        // The server's own account flag changed, which proves the update reached it and was not
        // just echoed back.
        assertTrue(server.school.accounts[0].smartAttendance)
        // The settings update is the last call that is not an event, so these are the headers it
        // sent.
        assertEquals(listOf("teacher-token", "Example-Mobile", "Android", "1.0.8", "1000800"),
            listOf("auth-token", "User-Agent", "Mobile-OS", "App-Version-Name", "App-Version").map(::header))
    }

    @Test
    fun ktorCallsRoundTripWithHeadersTokenAndErrorBody() = runBlocking<Unit> {
        signIn()
        val config = inject<ServerConfig>()
        // The Ktor APIs are built straight from the injected `ServerConfig`, not taken from Koin.
        val subjects = SubjectsApi(config)
        assertEquals(listOf("Mathematics", "Science"), subjects.index(2).map { it.name })
        val created = subjects.create(Subject(name = "History", color = "#795548", semesterId = 2, sectionsAttributes = listOf(Section(name = "9C"))))
        assertEquals(listOf("9C"), subjects.show(created.id).sections.map { it.name })
        // Marking the only section with `destroy = true` in the same update removes it, which
        // leaves zero sections.
        val updated = subjects.update(created.copy(name = "World history", sectionsAttributes = listOf(created.sections[0].copy(destroy = true))))
        assertEquals(listOf("World history", 0), listOf(updated.name, updated.sections.size))
        assertEquals(listOf("Number"), subjects.show(1).standardGroupInstances.map { it.name })
        subjects.destroy(created.id)
        // After `destroy`, `show` throws. `runCatching` catches the `UserErrorException` built
        // from the error body so its message can be compared.
        val error = runCatching { subjects.show(created.id) }.exceptionOrNull()
        assertEquals("No subject ${created.id}.", (error as UserErrorException).message)

        assertEquals(listOf("7A", "8B"), SectionsApi(config).index(2).map { it.name })
        assertEquals(listOf("Matter"), StandardGroupsApi(config).index(listOf(2)).map { it.name })
        // The Ktor client sends a different set of headers from Retrofit: `App-Version-Code`
        // instead of `User-Agent` and `App-Version-Name`.
        assertEquals(listOf("teacher-token", "Android", "1.0.8", "1000800"),
            listOf("auth-token", "Mobile-OS", "App-Version", "App-Version-Code").map(::header))

        inject<ChoggerApi>().log(listOf(ChoggerEvent("opened", 5, 1, 10)))
        // Events are filtered by name because sign-in also sends events to `/events`.
        assertEquals(listOf(1L), server.school.events.filter { it["name"].asString == "opened" }.map { it["user_id"].asLong })
    }
}
