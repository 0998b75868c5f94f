// Stand-in for Google Play services' GoogleApiAvailability (play-services-base is not served by
// the registry): the app runs under Robolectric, where these services always count as available.
package com.google.android.gms.common

import android.app.Activity
import android.app.Dialog
import android.content.Context

class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    // Only an error the user can fix (install, update, enable) is resolvable; none occurs here.
    fun isUserResolvableError(errorCode: Int): Boolean = false

    // There is no dialog to show for an error that cannot be resolved.
    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? = null

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }
}
