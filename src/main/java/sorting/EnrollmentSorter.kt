/*
 * Sorts a copy of the enrollments by one of six orders. Each order is a comparator built inside
 * sort, and the descending orders reverse the ascending ones.
 */
package sorting

import com.welretra.attendance.data.models.AttendanceSession.StudentSortOrder
import com.welretra.attendance.data.models.Enrollment

object EnrollmentSorter {

    /**
     * Name orders ignore case and fall back on the other name; ID orders use the school's
     * external id, numerically when both are numbers.
     */
    fun sort(enrollments: List<Enrollment>, order: StudentSortOrder): List<Enrollment> {
        val byFirst = compareBy<Enrollment, String>(String.CASE_INSENSITIVE_ORDER) { it.firstName }
            .thenBy(String.CASE_INSENSITIVE_ORDER) { it.lastName }
        val byLast = compareBy<Enrollment, String>(String.CASE_INSENSITIVE_ORDER) { it.lastName }
            .thenBy(String.CASE_INSENSITIVE_ORDER) { it.firstName }
        // toLongOrNull gives null for ids that are not numbers, and null sorts first. So "A1",
        // "12", "9" become "A1", "9", "12". Ties fall back to the id text and then to studentId.
        val byId = compareBy<Enrollment>({ it.externalId.toLongOrNull() }, { it.externalId }, { it.studentId })

        return when (order) {
            StudentSortOrder.FIRST_ASC -> enrollments.sortedWith(byFirst)
            // reversed() flips the whole chain, tie-breakers included.
            StudentSortOrder.FIRST_DESC -> enrollments.sortedWith(byFirst.reversed())
            StudentSortOrder.LAST_ASC -> enrollments.sortedWith(byLast)
            StudentSortOrder.LAST_DESC -> enrollments.sortedWith(byLast.reversed())
            StudentSortOrder.ID_ASC -> enrollments.sortedWith(byId)
            StudentSortOrder.ID_DESC -> enrollments.sortedWith(byId.reversed())
        }
    }
}
