/*
 * Signs in with a stored token, opens the account menu from the navigation drawer, and taps "Log
 * out". The test then expects the login screen and no `auth_token` left in the default
 * preferences.
 */
package com.welretra.attendance.ui

import android.preference.PreferenceManager
import app.session.SessionManager
import com.welretra.android.shared.ui.login.LoginActivity
import device.AppTest
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LogoutTest : AppTest() {

    @Test
    fun logOutFromTheAccountMenuEndsTheSessionAndReturnsToLogin() {
        inject<SessionManager>().setAuthToken("teacher-token")
        device.launch().tap("Open navigation").pass().tap("avatar_image_view").tap("Log out")

        assertTrue(device.activity is LoginActivity)
        assertNull(PreferenceManager.getDefaultSharedPreferences(device.activity).getString("auth_token", null))
    }
}
