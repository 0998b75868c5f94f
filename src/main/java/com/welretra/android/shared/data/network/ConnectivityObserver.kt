/*
 * Reports whether the device is online. isConnected asks the connectivity manager on each call,
 * while connectionStatus returns a LiveData that is created on first use and then follows
 * default-network changes.
 */
package com.welretra.android.shared.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ConnectivityObserver(private val context: Context) {
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Starts as the current state and follows the default network from the first call on.
     */
    private val status by lazy {
        MutableLiveData(isConnected()).also { status ->
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                // postValue is used because network callbacks arrive off the main thread, where
                // setValue would throw.
                override fun onAvailable(network: Network) = status.postValue(true)
                override fun onLost(network: Network) = status.postValue(false)
            })
        }
    }

    fun connectionStatus(): LiveData<Boolean> = status

    @Suppress("DEPRECATION")
    fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected == true
}
