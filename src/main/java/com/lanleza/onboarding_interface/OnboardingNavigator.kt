package com.lanleza.onboarding_interface

import androidx.navigation.NavGraphBuilder

/** Onboarding's place in the app's navigation graph. */
interface OnboardingNavigator {
    /** Onboarding's route: going there opens its first step. */
    val route: String

    /**
     * Adds onboarding to the app's graph; it ends on [onSubscriptions] (the paywall) or
     * [onComplete], and opens the app's settings through [onSettings].
     */
    fun registerGraph(builder: NavGraphBuilder, onSubscriptions: () -> Unit, onComplete: () -> Unit, onSettings: () -> Unit)
}
