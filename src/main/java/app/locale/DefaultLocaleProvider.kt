/*
 * LocaleProvider backed by java.util.Locale. It returns the JVM default as a one-element list and
 * parses tags with `Locale.forLanguageTag`.
 */
package app.locale

import java.util.Locale

class DefaultLocaleProvider: LocaleProvider {

    override fun getDefaultLocales(): List<PlatformLocale> {
        val javaLocale = Locale.getDefault()
        return listOf(JavaPlatformLocale(javaLocale))
    }

    override fun fromLanguageTag(languageTag: String): PlatformLocale {
        val javaLocale = Locale.forLanguageTag(languageTag)
        return JavaPlatformLocale(javaLocale)
    }

}
