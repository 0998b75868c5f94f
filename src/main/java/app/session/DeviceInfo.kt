/*
 * Exposes device and OS facts read from android.os.Build, initialized once when the object is
 * first accessed.
 */
package app.session

import android.os.Build

object DeviceInfo {
    val os = "Android"
    val osVersion: String = Build.VERSION.RELEASE
    val sdkVersion: Number = Build.VERSION.SDK_INT
    val brand: String = Build.BRAND
    val model: String = Build.MODEL
    val manufacturer: String = Build.MANUFACTURER
    private val board = Build.BOARD
    private val product = Build.PRODUCT
}
