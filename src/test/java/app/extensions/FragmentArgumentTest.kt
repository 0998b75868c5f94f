/*
 * Checks that fragmentArgument delegates read the bundle each time they are accessed.
 */
package app.extensions

import android.app.Application
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentArgumentTest {

    @Test
    fun argumentsAreReadOnEveryAccessWithTheDefaultForAMissingKey() {
        val fragment = Fragment()
        val email by fragment.fragmentArgument("email")
        val name by fragment.fragmentArgument("name", "none")
        // With no arguments set, a missing key gives "" or the default that was passed in.
        assertEquals("" to "none", email to name)

        // Arguments set after the delegates were created are still seen on the next read.
        fragment.arguments = bundleOf("email" to "teacher@school.example")
        assertEquals("teacher@school.example" to "none", email to name)
    }
}
