package app.locale

/**
 * Wrapper sobre el Locale nativo de plataforma (Android).
 */
interface PlatformLocale {

    /**
     * AppLocale compares locales by this tag in equals and hashCode.
     */
    fun getLanguageTag(): String

}
