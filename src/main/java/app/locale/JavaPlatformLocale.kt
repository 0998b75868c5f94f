/*
 * Adapts a java.util.Locale to PlatformLocale, giving its BCP 47 tag or the raw Locale.
 */
package app.locale

import java.util.Locale

class JavaPlatformLocale(private val javaLocale: Locale): PlatformLocale {

    override fun getLanguageTag(): String {
        return javaLocale.toLanguageTag()
    }

    fun getJavaLocale(): Locale {
        return javaLocale
    }

}
