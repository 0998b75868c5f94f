/*
 * Drives `LoginActivity` through the `device` helper from `AppTest`: taps, typing, back presses
 * and reading the visible texts, against the server's seed accounts. Each test starts with
 * `device.launch()`. `logIn` expects the e-mail screen to be showing. Results are checked through
 * the current activity, the saved preferences, `SessionManager`, the server's recorded requests
 * and the intents sent out, collected in `device.external`.
 */
package com.welretra.android.shared.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import app.session.SessionManager
import com.google.android.gms.auth.api.GoogleSignInStandIn
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.welretra.attendance.ui.MainActivity
import device.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {

    /** From the e-mail screen: the address, Next, "type password", the password, Next. */
    private fun logIn(email: String, password: String) =
        device.type("email", email).tap("fab").tap("Type my password instead").type("password", password).tap("fab")

    @Test
    fun passwordLoginOpensTheMainScreenWithTheSessionSaved() {
        device.launch().tap("Log in with email")
        logIn("teacher@school.example", "password")

        assertTrue(device.activity is MainActivity)
        // A saved session sits in the default `SharedPreferences`. `session_info` is only searched
        // for substrings, because it is stored as one serialized string.
        val saved = PreferenceManager.getDefaultSharedPreferences(device.activity)
        assertEquals("teacher-token", saved.getString("auth_token", null))
        assertTrue(saved.getString("session_info", "")!!.let { "teacher@school.example" in it && "Spring 2026" in it })
    }

    @Test
    fun wrongPasswordNonTeacherAndNotSetUpAccountsShowTheirErrors() {
        device.launch().tap("Log in with email")
        logIn("teacher@school.example", "wrong")
        assertTrue("Invalid e-mail or password." in device.texts())

        // Two back presses go from the password screen through the option screen back to the
        // e-mail field, so `logIn` can start over.
        device.back().back()
        logIn("parent@school.example", "password")
        assertTrue("This app is for teachers, and your account has no teacher role." in device.texts())

        device.back().back()
        logIn("new@school.example", "password")
        // Checked with `endsWith` because the shown text carries something in front of this
        // sentence.
        assertTrue(device.texts().any { it.endsWith("Your account is not set up yet. Please finish the setup first.") })
        assertTrue(device.activity is LoginActivity)
        // A failed login must leave no token in the session.
        assertNull(inject<SessionManager>().authToken)
    }

    @Test
    fun emailScreenShowsNextForAnyTextAndRejectsAnInvalidAddress() {
        device.launch().tap("I don't have an account")
        assertTrue("Ask your school for an invitation, then sign up from the invitation email." in device.texts())
        device.tap("OK").tap("Log in with email")
        // With the field empty, the Next button is not shown at all, so `find` returns null.
        assertNull(device.find("fab"))

        // Any text makes Next appear, but "teacher" fails the address check when Next is tapped.
        device.type("email", "teacher").tap("fab")
        assertTrue("Please enter a valid email address." in device.texts())
        device.tap("Forgot password?")
        // "Forgot password?" sends one intent whose data is the reset URL.
        assertEquals("https://auth.app-domain.example/forgot", device.external.single().dataString)

        device.type("email", "teacher@school.example").tap("fab")
        assertTrue("We can email a login link to teacher@school.example." in device.texts())
        // Back on the e-mail screen, Next still follows the field.
        device.back().type("email", "")
        // Clearing the field hides Next again, so its visibility keeps following the text after a
        // trip back.
        assertNull(device.find("fab"))
    }

    @Test
    fun anEmailExtraOpensTheEmailScreenOnceAcrossRecreation() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("email", "teacher@school.example")
        // `recreate()` rebuilds the activity from its saved state, and idling the main looper runs
        // any pending fragment transactions.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // One back-stack entry shows that the e-mail extra pushed the e-mail screen only once, not
        // again when the activity was recreated.
        assertEquals(1, screen.get().supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun magicLinkIsSentToAKnownAddressOnly() {
        device.launch().tap("Log in with email").type("email", "nobody@school.example").tap("fab").tap("Email me a login link")
        assertTrue("No account uses nobody@school.example." in device.texts())

        device.back().type("email", "teacher@school.example").tap("fab").tap("Email me a login link")
        // Only the known address reaches the server's magic-link list; the unknown one above got
        // an error.
        assertEquals(listOf("teacher@school.example"), server.school.magicLinkRequests)
        assertTrue("We sent a login link to teacher@school.example. Open it on this device to log in." in device.texts())
        device.tap("Open email app")
        assertEquals(setOf(Intent.CATEGORY_APP_EMAIL), device.external.single().categories)

        // Back on the option screen, the button sends again; with no mail app, a note says so.
        device.back().tap("Email me a login link")
        // The second tap is a new request, so the list now holds two entries.
        assertEquals(2, server.school.magicLinkRequests.size)
        // Makes Robolectric fail `startActivity` when no activity matches, which stands for a
        // device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue("No email app found." in device.tap("Open email app").texts())
    }

    @Test
    fun googleLoginNeedsAnAccountAndLogsInWithIt() {
        device.launch().tap("Log in with Google")
        // A cancelled result with no data must produce the retry message; `settle` lets the
        // pending work finish first.
        shadowOf(device.activity).receiveResult(device.external.last(), Activity.RESULT_CANCELED, null)
        assertTrue("Google sign-in failed. Please try again." in device.settle().texts())

        // Once `GoogleSignInStandIn` holds an account, the next sign-in result carries it and the
        // app logs in with its code.
        GoogleSignInStandIn.account = GoogleSignInAccount("teacher@school.example", "teacher-google-code")
        device.tap("Log in with Google")
        shadowOf(device.activity).receiveResult(device.external.last(), Activity.RESULT_OK, Intent())
        assertTrue(device.settle().activity is MainActivity)
    }

    @Test
    fun outdatedStoredLoginIsDeletedAndTheEmailScreenShown() {
        // A stored credential with an old password fails to log in. The app then deletes it, as
        // the null check below shows, and opens the e-mail screen.
        GoogleSignInStandIn.storedCredential = Credential.Builder("teacher@school.example").setPassword("old").build()
        device.launch()
        assertTrue("Your saved login is out of date. Please log in again." in device.texts())
        assertNotNull(device.find("email"))
        assertNull(GoogleSignInStandIn.storedCredential)

        // A failed login typed by hand is its own error, not the stored one's.
        logIn("teacher@school.example", "wrong")
        assertTrue("Invalid e-mail or password." in device.texts())
    }
}
