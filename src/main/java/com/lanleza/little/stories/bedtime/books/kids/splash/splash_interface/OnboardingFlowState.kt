package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** The stored progress of onboarding, read at start to choose the first screen. */
interface OnboardingFlowState {
    var shouldShowOnboarding: Boolean
    var isOnboardingCompleted: Boolean
    var hasStartedOnboarding: Boolean
}
