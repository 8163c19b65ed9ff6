package com.lanleza.onboarding_impl

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.lanleza.onboarding_impl.navigation.OnboardingRoute
import com.lanleza.onboarding_interface.OnboardingNavigator

/** Onboarding opens on its language step; the steps' screens fill the graph. */
class OnboardingNavigatorImpl : OnboardingNavigator {
    override val route: String = "onboarding"

    override fun registerGraph(builder: NavGraphBuilder) {
        builder.navigation(startDestination = OnboardingRoute.LANGUAGE.route, route = route) {
            composable(OnboardingRoute.LANGUAGE.route) { }
        }
    }
}
