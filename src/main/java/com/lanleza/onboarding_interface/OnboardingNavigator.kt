package com.lanleza.onboarding_interface

import androidx.navigation.NavGraphBuilder

/** Onboarding's place in the app's navigation graph. */
interface OnboardingNavigator {
    /** The route of onboarding's first step, where a first launch goes after the splash. */
    val startRoute: String

    /** Adds onboarding's destinations to the app's graph. */
    fun registerGraph(builder: NavGraphBuilder)
}
