package com.lanleza.onboarding_impl

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanleza.onboarding_impl.navigation.OnboardingHost
import com.lanleza.onboarding_interface.OnboardingNavigator

/** Onboarding is one destination of the app's graph: OnboardingHost, with the steps inside. */
class OnboardingNavigatorImpl : OnboardingNavigator {
    override val route: String = "onboarding"

    override fun registerGraph(builder: NavGraphBuilder, onSubscriptions: () -> Unit, onComplete: () -> Unit, onSettings: () -> Unit) {
        builder.composable(route) { OnboardingHost(onSubscriptions, onComplete, onSettings) }
    }
}
