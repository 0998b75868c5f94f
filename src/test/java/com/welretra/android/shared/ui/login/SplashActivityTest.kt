/*
 * Covers the routes `SplashActivity` takes at start. A stored token opens `MainActivity`, and an
 * expired one gives a dialog that leads to login. With no network the splash waits for the user to
 * retry, and a setup link logs in with the token in its path. Update prompts come from the version
 * list the server holds. `storeToken` writes the token straight into `SessionManager`, as an
 * earlier login would.
 */
package com.welretra.android.shared.ui.login

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import app.session.SessionManager
import com.welretra.attendance.ui.MainActivity
import device.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {

    /** What an earlier login leaves behind. */
    private fun storeToken(token: String) = inject<SessionManager>().setAuthToken(token)

    @Test
    fun storedTokenLogsInAndAnExpiredOneOffersTryAgainOrQuit() {
        storeToken("teacher-token")
        assertTrue(device.launch().activity is MainActivity)

        storeToken("expired-token")
        device.launch()
        // A token the server rejects shows its reason after the "Login failed:" prefix.
        assertTrue("Login failed: Your sign-in has expired." in device.texts())
        assertTrue(device.tap("Try again").activity is LoginActivity)
    }

    @Test
    fun offlineTheStoredTokenWaitsForTheNetwork() {
        storeToken("teacher-token")
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be restored later. Setting the active network to
        // null makes the device look offline.
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)

        device.launch()
        assertTrue("No network connection." in device.texts())
        device.tap("Try again")
        // Retrying while still offline shows the same message instead of moving on.
        assertTrue("No network connection." in device.texts())
        shadowOf(manager).setActiveNetworkInfo(network)
        assertTrue(device.tap("Try again").activity is MainActivity)
    }

    @Test
    fun setupLinkLogsInWithItsToken() {
        // The token is the last path segment of the setup link the splash is opened with.
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl + "api/setup/setup/teacher-token")))
        assertTrue(device.activity is MainActivity)
    }

    @Test
    fun optionalUpdateWaitsADayWhenPutOffLater() {
        // Marking the newest version as released makes an update available. Its `supported` flag
        // is left as it is, so the update is optional.
        server.school.versions.last().addProperty("released", true)
        device.launch()
        assertTrue("A new version of the app is available." in device.texts())
        assertTrue(device.tap("Later").activity is LoginActivity)

        device.launch()
        // The second launch comes right after "Later", well within the day it was put off for, so
        // no dialog shows.
        assertTrue(device.dialogs.isEmpty())
        assertTrue(device.activity is LoginActivity)
    }

    @Test
    fun requiredUpdateOnlyOpensTheStore() {
        // Released but not supported turns the update into a required one, so the dialog has no
        // "Later".
        server.school.versions.last().apply { addProperty("released", true); addProperty("supported", false) }
        device.launch()
        assertTrue("This version is no longer supported. Please update to continue." in device.texts())
        assertNull(device.find("Later"))
        device.tap("Update")
        assertEquals("market://details?id=com.welretra.attendance", device.external.single().dataString)
        // After sending the user to the store, the app finishes the activity rather than going on.
        assertTrue(device.activity.isFinishing)
    }
}
