/*
 * Supplies the onboarding loading step's navigation content, which shows only the loading screen.
 */
package com.lanleza.onboarding_impl.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.lanleza.onboarding_impl.components.OnboardingLoadingScreen

/**
 * Ignores both the animation scope and the back-stack entry.
 */
internal val onboardingLoadingComposable: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
    { _, _ ->
        OnboardingLoadingScreen()
    }
