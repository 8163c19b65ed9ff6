package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** Where the app opens after the splash: onboarding, or the library. */
fun interface OnboardingStartProvider {
    fun shouldStartWithOnboarding(): Boolean
}
