package com.lanleza.onboarding_interface

import androidx.navigation.NavGraphBuilder

/** Onboarding's place in the app's navigation graph. */
interface OnboardingNavigator {
    /** The route of onboarding's graph: going there opens its first step. */
    val route: String

    /** Adds onboarding's graph to the app's graph. */
    fun registerGraph(builder: NavGraphBuilder)
}
