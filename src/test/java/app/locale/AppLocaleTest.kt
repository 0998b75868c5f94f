/*
 * Checks that AppLocale equality and hashing follow the language tag, and that current tracks the
 * JVM default locale.
 */
package app.locale

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AppLocaleTest {

    @Test
    fun localesAreEqualByTagAndCurrentFollowsTheDefaultLocale() {
        val chile = AppLocale("es-CL")
        val sameTag = AppLocale(JavaPlatformLocale(Locale("es", "CL")))
        assertEquals(chile, sameTag)
        assertEquals(chile.hashCode(), sameTag.hashCode())
        assertNotEquals(chile, AppLocale("es-AR"))

        val default = Locale.getDefault()
        // The default locale is global to the JVM, so finally restores it for the other tests.
        try {
            Locale.setDefault(Locale("es", "CL"))
            assertEquals(chile, AppLocale.current)
            Locale.setDefault(Locale.US)
            assertEquals(AppLocale("en-US"), AppLocale.current)
        } finally {
            Locale.setDefault(default)
        }
    }
}
