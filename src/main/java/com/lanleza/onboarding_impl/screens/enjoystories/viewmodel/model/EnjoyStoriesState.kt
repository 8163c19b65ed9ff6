/*
 * Screen state: values lists the options to show, and selectedValues holds the chosen ones, empty
 * by default.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model

import com.lanleza.onboarding_impl.model.EnjoyStoriesValue

internal data class EnjoyStoriesState(
    val values: List<EnjoyStoriesValue> = emptyList(),
    val selectedValues: Set<EnjoyStoriesValue> = emptySet(),
)
