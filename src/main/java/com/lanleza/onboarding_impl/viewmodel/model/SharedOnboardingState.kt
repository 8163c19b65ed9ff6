/*
 * Holds onboarding state as an immutable data class, so each change is a copy with new field
 * values.
 */
package com.lanleza.onboarding_impl.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

/**
 * With every default, music is on, there is no child name or gender, the picked, device and
 * language step locales are English, nothing is confirmed and loading progress is zero.
 */
data class SharedOnboardingState(
    val isMusicOn: Boolean = true,
    val childName: String? = null,
    val childGender: GenderModel? = null,

    val pickedLocale: SupportLanguages = SupportLanguages.EN,

    /** Device locale snapshot. */
    val deviceLocale: SupportLanguages = SupportLanguages.EN,

    /** Language step locale snapshot. */
    val languageStepLocale: SupportLanguages = SupportLanguages.EN,

    /** Confirmed locale, null until one is confirmed. */
    val confirmedLocale: SupportLanguages? = null,

    val loadingProgress: Float = 0f,
    val isLoadingFadingOut: Boolean = false,
)
