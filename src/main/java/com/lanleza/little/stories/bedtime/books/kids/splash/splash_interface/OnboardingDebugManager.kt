package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** The debug screen's overrides of where the app starts. */
interface OnboardingDebugManager
