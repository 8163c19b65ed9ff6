package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** The debug screen's overrides of where the app starts. */
fun interface OnboardingDebugManager {
    /** The debug screen's "Show onboarding every launch". */
    fun isShowOnboardingEveryLaunch(): Boolean
}
