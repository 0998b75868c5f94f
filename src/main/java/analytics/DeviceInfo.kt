/*
 * Builds a map of device attributes for analytics: app version, build identifiers, network type
 * and locale. Network type and locale are getters, so every read of deviceInfo recomputes them.
 * The connectivity manager is looked up lazily, while appName and platform are fixed at
 * construction.
 */
package analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import java.util.Locale

class DeviceInfo(
    private val context: Context,
    private val appVersion: Int,
    appName: String
) {
    /**
     * Lazy, so the system service is fetched only on the first network check.
     */
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val locale: String
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lists every configured locale with underscores, so "en-US,fr-FR" becomes
                // "en_US,fr_FR".
                context.resources.configuration.locales.toLanguageTags().replace('-', '_')
            } else {
                @Suppress("DEPRECATION") context.resources.configuration.locale?.toString() ?: Locale.getDefault().toString()
            }


    /**
     * Any null result from either branch becomes "none".
     */
    private val networkType: String
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Checks only the active network; wifi wins when a network has both transports.
                connectivityManager.activeNetwork?.let { network ->
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    when {
                        capabilities == null -> null
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                        else -> null
                    }
                }
            } else {
                // Scans all networks; a later wifi or mobile match replaces an earlier one, and
                // other networks keep the current value.
                connectivityManager.allNetworks.fold<_, String?>(null) { acc, network ->
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    when {
                        capabilities == null -> acc
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                        else -> acc
                    }
                }
            } ?: "none"

    /**
     * For example, "My App DEV" becomes "my app".
     */
    val appName = appName.replace(" DEV", "").lowercase()

    val platform = "acme_android"

    val deviceInfo: Map<String, Any>
        get() =
            mapOf(
                "app_version" to appVersion,
                "device_codename" to Build.BOARD,
                "device_product" to Build.PRODUCT,
                "device_name" to Build.DEVICE,
                "device_network" to networkType,
                "device_locale" to locale
            )
}
