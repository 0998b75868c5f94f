/*
 * Reads `AttendanceSession` and the preferences named "local" from Koin's global context, with no
 * `AppTest` helpers. `stopKoin` after each test clears that context so the next start does not
 * find it already running. The test writes raw strings into the preferences and reads the sort
 * order back through the session.
 */
package com.welretra.attendance.data.models

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.welretra.attendance.data.models.AttendanceSession.StudentSortOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttendanceSessionTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun sortOrderIsReadThroughTheListedIdsWithFirstAscAsFallback() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val session = GlobalContext.get().get<AttendanceSession>()
        val preferences = GlobalContext.get().get<SharedPreferences>(named("local"))
        // The preference key comes from a string resource, looked up by its numeric id.
        val key = context.getString(2131886399)

        assertEquals(StudentSortOrder.FIRST_ASC, session.studentSortOrder)
        // `commit()` writes at once, so the next read sees the value. A name that matches no
        // `StudentSortOrder` falls back to `FIRST_ASC` rather than throwing.
        preferences.edit().putString(key, "NO_SUCH_ORDER").commit()
        assertEquals(StudentSortOrder.FIRST_ASC, session.studentSortOrder)
        preferences.edit().putString(key, "LAST_DESC").commit()
        assertEquals(StudentSortOrder.LAST_DESC, session.studentSortOrder)
    }
}
