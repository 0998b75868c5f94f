// Stand-in for Google Play services' PendingResult (play-services-base is not served by the
// registry): the stand-ins answer at once, so the callback runs before setResultCallback returns.
package com.google.android.gms.common.api

class PendingResult<R>(private val result: R) {

    fun setResultCallback(callback: (R) -> Unit) {
        callback(result)
    }
}
