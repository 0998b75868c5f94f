// Stand-in for Google Play services' GoogleApiClient (play-services-base is not served by the
// registry): a client that, when auto-managed, is connected while its activity is started.
// Play services are always available here, so a connection never fails.
package com.google.android.gms.common.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult

class GoogleApiClient private constructor(
    val context: Context,
    val signInOptions: GoogleSignInOptions?
) {
    private var connected = false
    private var managingActivity: FragmentActivity? = null

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> connect()
            Lifecycle.Event.ON_STOP -> disconnect()
            else -> {}
        }
    }

    fun connect() {
        connected = true
    }

    fun disconnect() {
        connected = false
    }

    fun isConnected(): Boolean = connected

    fun stopAutoManage(activity: FragmentActivity) {
        if (managingActivity === activity) {
            activity.lifecycle.removeObserver(lifecycleObserver)
            managingActivity = null
        }
    }

    interface OnConnectionFailedListener {
        fun onConnectionFailed(result: ConnectionResult)
    }

    class Builder(private val context: Context) {
        private var signInOptions: GoogleSignInOptions? = null
        private var managingActivity: FragmentActivity? = null

        /** Connects and disconnects with the activity's start and stop. */
        fun enableAutoManage(activity: FragmentActivity, listener: OnConnectionFailedListener): Builder =
            apply { managingActivity = activity }

        fun addApi(api: Api<*>): Builder = this

        fun <O : Any> addApi(api: Api<O>, options: O): Builder = apply {
            if (options is GoogleSignInOptions) signInOptions = options
        }

        fun build(): GoogleApiClient = GoogleApiClient(context, signInOptions).also { client ->
            managingActivity?.let { activity ->
                client.managingActivity = activity
                activity.lifecycle.addObserver(client.lifecycleObserver)
            }
        }
    }
}
