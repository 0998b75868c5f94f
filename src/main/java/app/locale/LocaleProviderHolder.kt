package app.locale

/**
 * Holds the provider that AppLocale resolves locales through.
 */
object LocaleProviderHolder {
    private val provider: LocaleProvider = DefaultLocaleProvider()

    fun getProvider(): LocaleProvider = provider
}
