package com.lanleza.onboarding_impl.viewmodel.screen.model

import com.lanleza.onboarding_impl.model.ImportantValue

/**
 * View state for ImportantValuesScreen.
 *
 * @property values Available values
 * @property selectedValues User's current selected values
 */
data class ImportantValuesState(
    val values: List<ImportantValue> = emptyList(),
    val selectedValues: Set<ImportantValue> = emptySet()
)
