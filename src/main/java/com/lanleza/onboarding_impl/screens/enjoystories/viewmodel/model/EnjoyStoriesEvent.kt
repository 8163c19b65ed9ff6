/*
 * Screen inputs for EnjoyStoriesViewModel. ToggleValue carries the tapped value, while Continue,
 * Skip and ScrollShown carry no data.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model

import com.lanleza.onboarding_impl.model.EnjoyStoriesValue

internal sealed interface EnjoyStoriesEvent {
    data class ToggleValue(val value: EnjoyStoriesValue) : EnjoyStoriesEvent
    data object Continue : EnjoyStoriesEvent
    data object Skip : EnjoyStoriesEvent
    data object ScrollShown : EnjoyStoriesEvent
}
