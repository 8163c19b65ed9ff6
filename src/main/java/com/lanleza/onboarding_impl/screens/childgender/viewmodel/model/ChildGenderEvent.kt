/*
 * Inputs the child-gender screen sends to its view model: choosing a gender, asking for a hint,
 * and continuing with a gender.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

sealed interface ChildGenderEvent {
    data class SelectGender(val gender: GenderModel) : ChildGenderEvent
    data object ShowHint : ChildGenderEvent
    data class Continue(val gender: GenderModel) : ChildGenderEvent
}
