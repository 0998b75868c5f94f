package sorting

import com.welretra.attendance.data.models.AttendanceSession.StudentSortOrder
import com.welretra.attendance.data.models.Enrollment
import org.junit.Assert.assertEquals
import org.junit.Test

class EnrollmentSorterTest {

    @Test
    fun sortsByEachOrderIgnoringCaseAndByNumericSchoolIds() {
        val students = listOf(
            Enrollment(studentId = 1, firstName = "ben", lastName = "Cole", externalId = "10"),
            Enrollment(studentId = 2, firstName = "Ada", lastName = "brown", externalId = "9"),
            Enrollment(studentId = 3, firstName = "Cleo", lastName = "Adams", externalId = "100")
        )
        fun sorted(order: StudentSortOrder) = EnrollmentSorter.sort(students, order).map { it.studentId }
        assertEquals(listOf(2L, 1L, 3L), sorted(StudentSortOrder.FIRST_ASC))
        assertEquals(listOf(3L, 1L, 2L), sorted(StudentSortOrder.FIRST_DESC))
        assertEquals(listOf(3L, 2L, 1L), sorted(StudentSortOrder.LAST_ASC))
        assertEquals(listOf(1L, 2L, 3L), sorted(StudentSortOrder.LAST_DESC))
        assertEquals(listOf(2L, 1L, 3L), sorted(StudentSortOrder.ID_ASC))
        assertEquals(listOf(3L, 1L, 2L), sorted(StudentSortOrder.ID_DESC))
    }
}
