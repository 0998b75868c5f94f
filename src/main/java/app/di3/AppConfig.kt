package app.di3

interface AppConfig {

    /**
     * The app name is supplied here separately from the settings object.
     */
    fun getAppName(): String

    fun getSettings(): ea.a_2

}
