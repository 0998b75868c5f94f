package app.locale

/**
 * Objeto que representa una localidad del dispositivo del usuario.
 * Es necesario instanciar el objeto con el locale que se desea utilizar en específico
 * a traves del constructor con languageTag, o con el locale que devuelve el dispositivo,
 * con current.
 */
class AppLocale(private val platformLocale: PlatformLocale) {

    /**
     * The tag is resolved through the provider that the holder returns when this constructor runs.
     */
    constructor(languageTag: String): this(
        LocaleProviderHolder.getProvider().fromLanguageTag(languageTag)
    )

    fun getPlatformLocale(): PlatformLocale {
        return platformLocale
    }

    fun getLanguageTag(): String {
        return platformLocale.getLanguageTag()
    }

    /**
     * Two locales are equal when their tags match, even if they wrap different platform objects.
     * hashCode uses the same tag, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true
        return this.getLanguageTag() == other.getLanguageTag()
    }

    override fun hashCode(): Int {
        return getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }

    /**
     * current builds a new instance on every read, so it reflects the default locale at that
     * moment.
     */
    companion object {

        /**
         * El proveedor retorna una lista de locales; se toma la primera
         * como la localidad del dispositivo.
         */
        val current: AppLocale
            get() = AppLocale(
                LocaleProviderHolder.getProvider().getDefaultLocales()[0]
            )

    }

}
