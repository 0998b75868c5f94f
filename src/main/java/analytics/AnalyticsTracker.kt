/*
 * Analytics calls; logEvent and trackScreenView default their data to an empty map.
 */
package analytics

interface AnalyticsTracker {
    fun logEvent(name: String, data: Map<String, Any> = emptyMap())
    fun trackEvent(name: String, vararg data: Pair<String, Any>)
    fun trackScreenView(className: String, data: Map<String, Any> = emptyMap())
    fun trackLogin(method: String)
}
