// Stand-in for Google Play services' ConnectionResult (play-services-base is not served by the
// registry): the outcome of connecting to Play services, with the one code the app compares to.
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int) {

    companion object {
        const val SUCCESS = 0
    }
}
