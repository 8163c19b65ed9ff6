/*
 * selectedGender stays null until chosen or restored; genderHintTrigger counts hint requests from
 * zero.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

data class ChildGenderState(
    val selectedGender: GenderModel? = null,
    val genderHintTrigger: Int = 0,
)
