/*
 * Supplies platform locales, either the device defaults or ones parsed from tags.
 */
package app.locale

interface LocaleProvider {

    fun getDefaultLocales(): List<PlatformLocale>

    fun fromLanguageTag(languageTag: String): PlatformLocale

}
