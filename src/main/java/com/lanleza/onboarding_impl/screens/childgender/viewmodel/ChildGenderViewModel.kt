/*
 * Keeps the child-gender onboarding screen's state, which holds a chosen or restored gender and a
 * hint counter. Construction reads a saved string back into a GenderModel. Screen events then
 * change the selection or bump the hint counter. On Continue they save the gender's enum name and
 * record a completion analytics event.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.model.ChildGenderAction
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.model.ChildGenderEvent
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.model.ChildGenderState
import javax.inject.Inject

class ChildGenderViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val analyticsTracker: AnalyticsTracker,
) : BaseSharedViewModel<ChildGenderState, ChildGenderAction, ChildGenderEvent>(
    ChildGenderState(),
) {

    /**
     * The stored text is parsed with valueOf, so it must equal a constant's name exactly, the same
     * form Continue writes; runCatching turns the thrown exception into null.
     */
    init {
        // Restore the previously saved gender; unknown values are ignored.
        preferencesManager.childGender?.let { saved ->
            runCatching { GenderModel.valueOf(saved) }.getOrNull()?.let { model ->
                updateViewState { it.copy(selectedGender = model) }
            }
        }
    }

    override fun obtainEvent(viewEvent: ChildGenderEvent) {
        when (viewEvent) {
            is ChildGenderEvent.SelectGender -> {
                updateViewState { it.copy(selectedGender = viewEvent.gender) }
            }

            ChildGenderEvent.ShowHint -> {
                // An increasing count, e.g. 0 to 1 to 2, makes every hint request yield a state
                // unequal to the last one, which a boolean set to true twice would not.
                updateViewState { state -> state.copy(genderHintTrigger = state.genderHintTrigger + 1) }
            }

            is ChildGenderEvent.Continue -> {
                // Saves the gender carried by the event, not selectedGender from state, and leaves
                // the view state unchanged.
                preferencesManager.childGender = viewEvent.gender.name
                // Tracked on every Continue, so repeated taps send repeated events.
                analyticsTracker.track(OnboardingAnalyticsEvent.GenderCompleted)
            }
        }
    }
}
