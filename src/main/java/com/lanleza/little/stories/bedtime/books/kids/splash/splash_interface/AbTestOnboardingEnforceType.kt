package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** Debug override of the onboarding A/B test's variant; the choices come with the test's variants. */
enum class AbTestOnboardingEnforceType
