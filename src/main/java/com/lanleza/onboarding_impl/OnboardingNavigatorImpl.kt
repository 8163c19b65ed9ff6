package com.lanleza.onboarding_impl

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanleza.onboarding_impl.navigation.OnboardingRoute
import com.lanleza.onboarding_interface.OnboardingNavigator

/** Onboarding opens on its language step; the steps' screens fill it. */
class OnboardingNavigatorImpl : OnboardingNavigator {
    override val startRoute: String = OnboardingRoute.LANGUAGE.route

    override fun registerGraph(builder: NavGraphBuilder) {
        builder.composable(startRoute) { }
    }
}
