package com.lanleza.billing.gp

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports the current state at once, then every change of the default network: true when it can
 * reach the internet, false when it is lost.
 */
fun registerNetworkCallbackEvents(context: Context, onEvent: (connected: Boolean) -> Unit) {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    onEvent(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onEvent(true)
        override fun onLost(network: Network) = onEvent(false)
    })
}
