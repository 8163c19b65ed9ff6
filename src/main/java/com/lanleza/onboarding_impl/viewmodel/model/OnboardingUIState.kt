/*
 * Holds the whole onboarding screen state as one immutable value, and its defaults form the
 * starting state: step 0 of 10, music on, every locale field English except an unset confirmed
 * locale, and empty option lists and selections.
 */
package com.lanleza.onboarding_impl.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue
import com.lanleza.onboarding_impl.model.ImportantValue

/**
 * As a data class, its fields change only by building a new instance, for example with copy(), and
 * two states with equal fields compare equal; the selection fields are sets, so a value picked
 * twice is stored once, while the option lists keep order and duplicates.
 */
data class OnboardingUIState(
    val currentStep: Int = 0,
    val totalSteps: Int = 10,
    val isMusicOn: Boolean = true,

    val childName: String? = null,
    val childGender: GenderModel? = null,

    val pickedLocale: SupportLanguages = SupportLanguages.EN,
    val deviceLocale: SupportLanguages = SupportLanguages.EN,
    val languageStepLocale: SupportLanguages = SupportLanguages.EN,
    val confirmedLocale: SupportLanguages? = null,
    val showLocaleError: Boolean = false,
    val shakeTrigger: Int = 0,
    val genderHintTrigger: Int = 0,

    // Language selection list
    val languages: List<LanguageItemModel> = emptyList(),
    val selectedLanguage: LanguageItemModel? = null,
    val languageListScrollIndex: Int = 0,
    val isLanguageListScrolling: Boolean = false,

    val loadingProgress: Float = 0f,

    val shouldRequestNotificationPermission: Boolean = false,

    val importantValues: List<ImportantValue> = emptyList(),
    val enjoyStoriesValues: List<EnjoyStoriesValue> = emptyList(),
    val selectedImportantValues: Set<ImportantValue> = emptySet(),
    val selectedEnjoyStoriesValues: Set<EnjoyStoriesValue> = emptySet(),

    // Loading fade out
    val isLoadingFadingOut: Boolean = false,
)
