/*
 * Lists the onboarding events as a sealed interface, so a when over them can cover every case
 * without an else branch; object events carry no data, and each class event carries the one value
 * it sets.
 */
package com.lanleza.onboarding_impl.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

sealed interface SharedOnboardingEvent{
    data object ToggleMusic : SharedOnboardingEvent
    data object CheckSoundButtonState : SharedOnboardingEvent

    data class SetChildName(val name: String?) : SharedOnboardingEvent
    data class SetChildGender(val gender: GenderModel?) : SharedOnboardingEvent

    /** Picks a locale without confirming it. */
    data class SetLocale(val locale: SupportLanguages) : SharedOnboardingEvent

    /** Confirms the picked locale. */
    data object ApplyPickedLocale : SharedOnboardingEvent

    data object LoadingReached : SharedOnboardingEvent
}
