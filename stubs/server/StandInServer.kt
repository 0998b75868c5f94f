// Stand-in for the school server (the real server is not ours): a small HTTP server on loopback that
// serves every endpoint the app calls through Retrofit and Ktor, doing the work in memory on a
// School loaded from seed.json. Errors answer 4xx/5xx with an {"error": "…"} body.
// Start it with main(port) or StandInServer(port).start(); port 0 picks a free port.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate

class HttpError(val status: Int, message: String) : Exception(message)

class Request(val path: String, val headers: Headers, val params: Map<String, List<String>>, val body: String) {
    fun param(name: String) = params[name]?.firstOrNull()

    fun json(): JsonObject = JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject
}

private typealias Handler = (Request, List<String>) -> Any?

class StandInServer(port: Int = 8089, seed: File = File("stubs/server/seed.json")) {
    val school = School.load(seed)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    val port: Int get() = http.address.port

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Every request received, oldest first, for tests to read. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<Request>()

    private val routes: List<Triple<String, Regex, Handler>> = listOf(
        Triple("POST", Regex("/api/login\\.json"), { r, _ -> passwordLogin(r) }),
        Triple("POST", Regex("/api/login/token\\.json"), { r, _ -> login(r, "Your sign-in has expired.") { it.token == r.param("auth_token") } }),
        Triple("POST", Regex("/api/login/google\\.json"), { r, _ -> login(r, "No account uses this Google account.") { it.googleCode == r.param("code") } }),
        Triple("POST", Regex("/api/login/email\\.json"), { r, _ -> magicLink(r) }),
        Triple("GET", Regex("/api/semesters\\.json"), { r, _ -> signedIn(r).let { school.semesters.map(::semester) } }),
        Triple("GET", Regex("/api/versions\\.json"), { r, _ -> mapOf("changelog" to school.versions.filter { r.param("app") in listOf(null, it["app"].asString) }) }),
        Triple("GET", Regex("/attendance/day/load_section\\.json"), { r, _ -> signedIn(r).let { section(r) } }),
        Triple("GET", Regex("/attendance/day/([^/]+)\\.json"), { r, g -> signedIn(r).let { day(g[0]) } }),
        Triple("POST", Regex("/attendance/attendance\\.json"), { r, _ -> saveAttendance(r, null, signedIn(r)) }),
        Triple("PATCH", Regex("/attendance/attendance/(\\d+)\\.json"), { r, g -> saveAttendance(r, g[0].toLong(), signedIn(r)) }),
        Triple("GET", Regex("/chalk/settings\\.json"), { r, _ -> mapOf("smart_attendance" to signedIn(r).smartAttendance) }),
        Triple("PATCH", Regex("/chalk/settings\\.json"), { r, _ -> updateSettings(r) }),
        Triple("GET", Regex("/chalk/semesters/(\\d+)/subjects"), { r, g -> signedIn(r).let { school.subjects.filter { it["semester_id"].asLong == g[0].toLong() }.map(::subject) } }),
        Triple("GET", Regex("/settings/subjects/(\\d+)\\.json"), { r, g -> signedIn(r).let { subject(findSubject(g[0].toLong())) } }),
        Triple("POST", Regex("/settings/subjects\\.json"), { r, _ -> signedIn(r).let { saveSubject(r.json(), JsonObject()) } }),
        Triple("PATCH", Regex("/settings/subjects/(\\d+)\\.json"), { r, g -> signedIn(r).let { saveSubject(r.json(), findSubject(g[0].toLong())) } }),
        Triple("DELETE", Regex("/settings/subjects/(\\d+)\\.json"), { r, g -> signedIn(r).let { deleteSubject(g[0].toLong()) } }),
        Triple("GET", Regex("/chalk/sections\\.json"), { r, _ -> signedIn(r).let { sections(r.param("semester_id")?.toLong()) } }),
        Triple("GET", Regex("/chalk/standard_groups\\.json"), { r, _ -> signedIn(r).let { standardGroups(r) } }),
        Triple("PUT", Regex("/events"), { r, _ -> receiveEvents(r) }),
    )

    init {
        http.createContext("/") { handle(it) }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) = exchange.use {
        // The Ktor calls join the base URL and their paths with a double slash.
        val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val form = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) body else ""
        val request = Request(path, exchange.requestHeaders, parse(exchange.requestURI.rawQuery) + parse(form), body)
        requests += request
        val (status, reply) = try {
            val route = routes.firstOrNull { it.first == exchange.requestMethod && it.second.matches(path) }
                ?: throw HttpError(404, "Not found: ${exchange.requestMethod} $path")
            200 to route.third(request, route.second.matchEntire(path)!!.groupValues.drop(1))
        } catch (e: HttpError) {
            e.status to mapOf("error" to e.message)
        } catch (e: Exception) {
            500 to mapOf("error" to e.toString())
        }
        if (reply == Unit) return@use exchange.sendResponseHeaders(204, -1)
        val bytes = School.gson.toJson(reply).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(query: String?): Map<String, List<String>> = query.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2).map { part -> URLDecoder.decode(part, "UTF-8") } }
        .groupBy({ it[0] }, { it.getOrElse(1) { "" } })

    private fun signedIn(r: Request) = school.accounts.firstOrNull { it.token == r.headers.getFirst("auth-token") }
        ?: throw HttpError(401, "Please sign in again.")

    private fun session(account: Account) = mapOf(
        "user" to mapOf(
            "id" to account.id, "institution_id" to account.institutionId, "email" to account.email,
            "name" to "${account.firstName} ${account.lastName}", "first_name" to account.firstName,
            "last_name" to account.lastName, "avatar" to account.avatar
        ),
        "auth_token" to account.token,
        "roles" to account.roles,
        "chalk_user_settings" to mapOf("setup" to account.setup),
        "attendance_settings" to mapOf("smart_attendance" to account.smartAttendance)
    )

    private fun passwordLogin(r: Request): Any {
        val body = r.json()
        val email = body["email"]?.asString.orEmpty()
        val password = body["password"]?.asString
        return session(school.accounts.firstOrNull { it.email.equals(email, true) && it.password == password }
            ?: throw HttpError(401, "Invalid e-mail or password."))
    }

    private fun login(r: Request, error: String, match: (Account) -> Boolean) =
        session(school.accounts.firstOrNull(match) ?: throw HttpError(401, error))

    private fun magicLink(r: Request): Any {
        val email = r.param("email").orEmpty()
        if (school.accounts.none { it.email.equals(email, true) }) throw HttpError(422, "No account uses $email.")
        school.magicLinkRequests += email
        return mapOf("sent" to true)
    }

    private fun semester(s: Semester) = mapOf(
        "id" to s.id, "name" to s.name, "start_date" to s.startDate, "end_date" to s.endDate, "working_days" to s.workingDays,
        "off_days" to generateSequence(LocalDate.parse(s.startDate)) { it.plusDays(1) }.takeWhile { s.contains(it) }
            .mapNotNull { date -> s.holidayOn(date)?.let { mapOf("name" to it.name, "date" to date.toString()) } }.toList()
    )

    private fun date(text: String) = try {
        LocalDate.parse(text, School.pathDate)
    } catch (e: Exception) {
        throw HttpError(422, "Not a date: $text")
    }

    private fun day(text: String): Any {
        val date = date(text)
        val working = school.isWorkingDay(date)
        val periods = if (!working) emptyList() else school.timetable.filter { it.weekday == date.dayOfWeek.value }.map { p ->
            val section = school.sections.firstOrNull { it.id == p.sectionId }
            val subject = section?.let { findSubject(it.subjectId) }
            mapOf(
                "section_id" to p.sectionId, "start_time" to p.startTime, "end_time" to p.endTime,
                "color" to (subject?.get("color")?.asString ?: "#9E9E9E"),
                "subject_name" to (subject?.get("name")?.asString ?: p.name.orEmpty()),
                "section_name" to section?.name.orEmpty(),
                "num_absent" to school.absences(p.sectionId, date),
                "is_teaching" to (section != null)
            )
        }
        val offday = if (working) null else mapOf(
            "name" to (school.semesterFor(date)?.holidayOn(date)?.name ?: "No classes"), "date" to date.toString()
        )
        return mapOf(
            "date" to date.toString(), "previous_day" to school.schoolDay(date, -1)?.toString(),
            "next_day" to school.schoolDay(date, 1)?.toString(), "offday" to offday, "periods" to periods,
            "rotation_name" to school.rotationName(date)
        )
    }

    private fun section(r: Request): Any {
        val id = r.param("section_id")?.toLongOrNull()
        val section = school.sections.firstOrNull { it.id == id } ?: throw HttpError(404, "No section $id.")
        val date = date(r.param("date").orEmpty()).toString()
        return mapOf(
            "id" to section.id,
            "attendances" to school.attendance.filter { it.sectionId == section.id && it.date == date },
            "enrollments" to section.studentIds.mapNotNull { sid -> school.students.firstOrNull { it.id == sid } }.map {
                mapOf(
                    "id" to section.id * 1000 + it.id, "student_id" to it.id, "first_name" to it.firstName,
                    "last_name" to it.lastName, "name" to "${it.firstName} ${it.lastName}", "avatar" to "", "external_id" to it.externalId
                )
            }
        )
    }

    /**
     * Creates (id null) or updates a record; a second record for the same student, section and day updates the first.
     * With the account's smart attendance on, an absence is carried over to the day's later periods.
     */
    private fun saveAttendance(r: Request, id: Long?, account: Account): Attendance {
        val sent = School.gson.fromJson(r.body, Attendance::class.java)
        if (school.sections.none { it.id == sent.sectionId && sent.studentId in it.studentIds }) throw HttpError(422, "The student is not in this section.")
        val date = date(sent.date).toString()
        val saved = if (id != null) school.attendance.firstOrNull { it.id == id } ?: throw HttpError(404, "No attendance $id.")
        else school.attendance.firstOrNull { it.studentId == sent.studentId && it.sectionId == sent.sectionId && it.date == date }
            ?: Attendance((school.attendance.maxOfOrNull { it.id } ?: 0) + 1, sent.studentId, sent.sectionId, date, true, "")
                .also { school.attendance += it }
        saved.apply { present = sent.present; reason = sent.reason.orEmpty() }
        if (account.smartAttendance && !saved.present) carryOver(saved)
        return saved
    }

    /**
     * Records the student absent in the sections that enrol the student and meet later on that weekday, where the
     * student has no record for the day yet.
     */
    private fun carryOver(absence: Attendance) {
        val weekday = LocalDate.parse(absence.date).dayOfWeek.value
        val today = school.timetable.filter { it.weekday == weekday }
        val start = today.filter { it.sectionId == absence.sectionId }.minOfOrNull { it.startTime } ?: return
        today.filter { it.startTime > start }.map { it.sectionId }.distinct()
            .filter { id -> school.sections.any { it.id == id && absence.studentId in it.studentIds } }
            .filter { id -> school.attendance.none { it.studentId == absence.studentId && it.sectionId == id && it.date == absence.date } }
            .forEach { id -> school.attendance += Attendance(school.attendance.maxOf { it.id } + 1, absence.studentId, id, absence.date, false, absence.reason) }
    }

    private fun updateSettings(r: Request): Any {
        val account = signedIn(r)
        r.json()["smart_attendance"]?.let { account.smartAttendance = it.asBoolean }
        return mapOf("smart_attendance" to account.smartAttendance)
    }

    private fun findSubject(id: Long) = school.subjects.firstOrNull { it["id"].asLong == id } ?: throw HttpError(404, "No subject $id.")

    private fun sectionJson(s: Section) = mapOf("id" to s.id, "name" to s.name, "subject_id" to s.subjectId)

    /** A subject as served: its sections come from the school's sections. */
    private fun subject(stored: JsonObject) = stored.deepCopy().apply {
        add("sections", School.gson.toJsonTree(school.sections.filter { it.subjectId == get("id").asLong }.map(::sectionJson)))
    }

    /** Applies a subject body, with its nested *_attributes (added, renamed or _destroy-ed), to stored. */
    private fun saveSubject(body: JsonObject, stored: JsonObject): Any {
        if (body["name"]?.asString.isNullOrBlank()) throw HttpError(422, "The subject needs a name.")
        val id = if (stored.has("id")) stored["id"].asLong else (school.subjects.maxOfOrNull { it["id"].asLong } ?: 0) + 1
        listOf("name", "color", "is_teaching", "semester_id").forEach { key -> body[key]?.let { stored.add(key, it) } }
        stored.addProperty("id", id)
        val groups = stored["standard_group_instances"]?.asJsonArray?.map { it.asJsonObject }.orEmpty().toMutableList()
        body["standard_group_instances_attributes"]?.asJsonArray?.map { it.asJsonObject }?.forEach { attrs ->
            groups.removeAll { it["id"].asLong == attrs["id"]?.asLong }
            if (attrs["_destroy"]?.asBoolean != true) groups += attrs.deepCopy().apply {
                if (get("id")?.asLong ?: 0L == 0L) addProperty("id", (groups.maxOfOrNull { it["id"].asLong } ?: 0) + 1)
                remove("_destroy")
            }
        }
        stored.add("standard_group_instances", JsonArray().apply { groups.forEach(::add) })
        body["sections_attributes"]?.asJsonArray?.map { it.asJsonObject }?.forEach { attrs ->
            val sectionId = attrs["id"]?.asLong ?: 0L
            val section = school.sections.firstOrNull { it.id == sectionId && it.subjectId == id }
            when {
                attrs["_destroy"]?.asBoolean == true -> school.sections.remove(section)
                section != null -> attrs["name"]?.let { section.name = it.asString }
                else -> school.sections += Section((school.sections.maxOfOrNull { it.id } ?: 0) + 1, attrs["name"]?.asString.orEmpty(), id, emptyList())
            }
        }
        if (school.subjects.none { it === stored }) school.subjects += stored
        return subject(stored)
    }

    private fun deleteSubject(id: Long) {
        school.subjects.remove(findSubject(id))
        school.sections.removeAll { it.subjectId == id }
    }

    private fun sections(semesterId: Long?) = school.sections
        .filter { s -> semesterId == null || school.subjects.any { it["id"].asLong == s.subjectId && it["semester_id"].asLong == semesterId } }
        .map(::sectionJson)

    private fun standardGroups(r: Request): Any {
        val ids = r.params["standard_group_ids[]"].orEmpty().map { it.toLong() }
        return school.standardGroups.filter { ids.isEmpty() || it["id"].asLong in ids }
    }

    private fun receiveEvents(r: Request): Any {
        val body = r.json()
        if (body["app_key"]?.asString.isNullOrBlank()) throw HttpError(422, "Missing app key.")
        val events = body["events"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        school.events += events
        return mapOf("received" to events.size)
    }
}

/**
 * Runs the stand-in server until the process ends: args are the port (8089 by default, the port of
 * the app's api_base_url) and the seed file.
 */
fun main(args: Array<String>) {
    val server = StandInServer(args.getOrNull(0)?.toInt() ?: 8089, File(args.getOrNull(1) ?: "stubs/server/seed.json")).start()
    println("Stand-in school server on ${server.baseUrl}")
}
