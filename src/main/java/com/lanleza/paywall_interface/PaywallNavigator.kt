package com.lanleza.paywall_interface

import androidx.navigation.NavGraphBuilder

/** The paywall's place in the app's navigation graph. */
interface PaywallNavigator {
    /** The paywall's route: going there opens it. */
    val route: String

    /** Adds the paywall to the app's graph; onClose runs once it has closed, bought or not. */
    fun registerGraph(builder: NavGraphBuilder, onClose: () -> Unit)
}
