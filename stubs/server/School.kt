// Stand-in for the school server's data (the real server is not ours): the in-memory state of the
// stand-in server, loaded from seed.json, and the school calendar its day endpoint answers from.
package server

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class Account(
    val id: Long, val institutionId: Long, val email: String, val password: String, val token: String,
    val googleCode: String?, val firstName: String, val lastName: String, val avatar: String,
    val roles: List<String>, val setup: Int, var smartAttendance: Boolean
)

class Holiday(val name: String, val startDate: String, val endDate: String)

class Semester(
    val id: Long, val name: String, val startDate: String, val endDate: String,
    val workingDays: List<Int>, val holidays: List<Holiday>
) {
    fun contains(date: LocalDate) = date >= LocalDate.parse(startDate) && date <= LocalDate.parse(endDate)

    fun holidayOn(date: LocalDate) =
        holidays.firstOrNull { date >= LocalDate.parse(it.startDate) && date <= LocalDate.parse(it.endDate) }

    fun isWorkingDay(date: LocalDate) = contains(date) && date.dayOfWeek.value in workingDays && holidayOn(date) == null
}

/** One lesson or duty of the timetable; sectionId 0 is a non-teaching period called name. */
class TimetablePeriod(val weekday: Int, val startTime: String, val endTime: String, val sectionId: Long, val name: String?)

class Section(val id: Long, var name: String, val subjectId: Long, val studentIds: List<Long>)

class Student(val id: Long, val firstName: String, val lastName: String, val externalId: String)

class Attendance(var id: Long, val studentId: Long, val sectionId: Long, val date: String, var present: Boolean, var reason: String)

/**
 * Everything the server knows; tests may read and change it between calls.
 */
class School(
    val accounts: MutableList<Account>,
    val semesters: MutableList<Semester>,
    val rotation: List<String>,
    val timetable: MutableList<TimetablePeriod>,
    val sections: MutableList<Section>,
    val students: MutableList<Student>,
    val subjects: MutableList<JsonObject>,
    val standardGroups: MutableList<JsonObject>,
    val versions: MutableList<JsonObject>,
    val attendance: MutableList<Attendance>,
    val magicLinkRequests: MutableList<String>,
    val events: MutableList<JsonObject>
) {
    fun semesterFor(date: LocalDate) = semesters.firstOrNull { it.contains(date) }

    fun isWorkingDay(date: LocalDate) = semesterFor(date)?.isWorkingDay(date) == true

    /** The nearest working day after (step 1) or before (step -1) date, or null past the last semester. */
    fun schoolDay(date: LocalDate, step: Long): LocalDate? {
        val first = semesters.minOf { LocalDate.parse(it.startDate) }
        val last = semesters.maxOf { LocalDate.parse(it.endDate) }
        var day = date.plusDays(step)
        while (day in first..last) {
            if (isWorkingDay(day)) return day
            day = day.plusDays(step)
        }
        return null
    }

    /** The rotation day's name: the rotation runs on over the semester's working days. */
    fun rotationName(date: LocalDate): String? {
        val semester = semesterFor(date) ?: return null
        if (rotation.isEmpty() || !semester.isWorkingDay(date)) return null
        var day = LocalDate.parse(semester.startDate)
        var index = 0
        while (day < date) {
            if (semester.isWorkingDay(day)) index++
            day = day.plusDays(1)
        }
        return rotation[index % rotation.size]
    }

    fun absences(sectionId: Long, date: LocalDate) =
        attendance.count { it.sectionId == sectionId && it.date == date.toString() && !it.present }

    companion object {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()!!

        /** Path dates come as 2024-03-05, 2024-3-5 or 2024/03/05. */
        val pathDate: DateTimeFormatter = DateTimeFormatter.ofPattern("[yyyy-M-d][yyyy/M/d]")

        fun load(seed: File): School = seed.reader().use { gson.fromJson(it, School::class.java) }
    }
}
