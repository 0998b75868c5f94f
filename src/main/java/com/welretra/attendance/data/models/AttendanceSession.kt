/*
 * Holds the session manager and stores the user's chosen student sort order in SharedPreferences,
 * under a key taken from string resources. Reads of studentSortOrder always go back to the
 * preferences rather than to the backing field. The setter stores the enum constant's name, which
 * valueOfOrDefault turns back into a constant on the next read.
 */
package com.welretra.attendance.data.models

import android.content.Context
import android.content.SharedPreferences
import app.session.SessionManager
import com.welretra.attendance.R

class AttendanceSession(
    private val chalkSession: SessionManager,
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {
    enum class StudentSortOrder {
        FIRST_ASC, FIRST_DESC, LAST_ASC, LAST_DESC, ID_ASC, ID_DESC;

        companion object {
            /**
             * Any stored text that matches no constant, including the empty string used when the
             * preference is null, falls back to FIRST_ASC.
             */
            fun valueOfOrDefault(value: String) = try {
                valueOf(value)
            } catch (ex: Throwable) {
                FIRST_ASC
            }
        }
    }

    fun getChalkSession() = chalkSession

    // String resources: preference key for the student sort order and its default value
    private val studentSortOrderKey: String = context.getString(R.string.settings_key_student_sort_order)
    private val studentSortOrderKeyDefault = context.getString(R.string.settings_key_student_sort_order_default)

    /**
     * Depends on the two key properties above being initialized first, since Kotlin runs property
     * initializers in declaration order.
     */
    var studentSortOrder: StudentSortOrder = StudentSortOrder.valueOfOrDefault(
        sharedPreferences.getString(studentSortOrderKey, studentSortOrderKeyDefault) ?: ""
    )
        get() = StudentSortOrder.valueOfOrDefault(
            sharedPreferences.getString(
                studentSortOrderKey,
                studentSortOrderKeyDefault
            ) ?: ""
        )
        set(value) {
            field = value
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next getter call already sees the new name.
            sharedPreferences.edit().putString(studentSortOrderKey, value.name).apply()
        }
}
