package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding

import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.ChildProfileSource
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingDebugManager
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingFlowState
import com.lanleza.logger.Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides from the stored onboarding progress whether the app opens in onboarding, or always does while
 * the debug screen asks for it. Every call reads the stored values again, so a finished onboarding
 * counts at once.
 */
@Singleton
class OnboardingStartResolver @Inject constructor(
    private val childProfileSource: ChildProfileSource,
    private val onboardingFlowState: OnboardingFlowState,
    private val onboardingDebugManager: OnboardingDebugManager,
    private val environmentInformation: EnvironmentInformation,
    private val logger: Logger
) {
    fun shouldStartWithOnboarding(): Boolean {
        val start = when {
            onboardingDebugManager.isShowOnboardingEveryLaunch() -> true
            onboardingFlowState.isOnboardingCompleted || !onboardingFlowState.shouldShowOnboarding -> false
            // A profile saved while onboarding was never started comes from a version without it.
            childProfileSource.hasChildProfile && !onboardingFlowState.hasStartedOnboarding -> false
            else -> true
        }
        logger.d(TAG, "start with onboarding: $start")
        return start
    }

    private companion object {
        const val TAG = "OnboardingStartResolver"
    }
}
