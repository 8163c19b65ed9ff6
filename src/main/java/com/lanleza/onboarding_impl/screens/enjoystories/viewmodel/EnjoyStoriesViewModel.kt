/*
 * Keeps the selection state for the "enjoy stories" onboarding screen and reports analytics for
 * it. The state starts with every EnjoyStoriesValue listed and none selected. Only ToggleValue
 * changes the state. Continue, Skip and ScrollShown send tracker events and leave the state as it
 * is. Continue reads the selected set at the moment it is handled.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model.EnjoyStoriesAction
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model.EnjoyStoriesEvent
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model.EnjoyStoriesState
import javax.inject.Inject

/**
 * initialState uses entries, so values holds one item per EnjoyStoriesValue in declaration order,
 * and selectedValues starts empty from the state's default.
 */
internal class EnjoyStoriesViewModel @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) : BaseSharedViewModel<EnjoyStoriesState, EnjoyStoriesAction, EnjoyStoriesEvent>(
        initialState =
            EnjoyStoriesState(
                values = EnjoyStoriesValue.entries.toList(),
            ),
    ) {
    override fun obtainEvent(viewEvent: EnjoyStoriesEvent) {
        when (viewEvent) {
            is EnjoyStoriesEvent.ToggleValue -> updateViewState { state ->
                val updated = state.selectedValues.toMutableSet()
                // The current set is copied before it is changed, so the earlier state's set is
                // not modified in place. A value is removed if present and added if not, so two
                // toggles of the same value restore the earlier selection.
                if (viewEvent.value in updated) {
                    updated.remove(viewEvent.value)
                } else {
                    updated.add(viewEvent.value)
                }
                state.copy(selectedValues = updated)
            }

            EnjoyStoriesEvent.Continue -> {
                // If the state flow has no value yet, the event returns without tracking anything.
                val state = viewStates().value ?: return
                // Each flag is a membership test, sent in the order READ, RECORD, LISTEN. For
                // example, with only RECORD_VOICES selected the event gets "false", "true",
                // "false".
                val selected = state.selectedValues
                // The analytics event takes the flags as strings.
                analyticsTracker.track(
                    OnboardingAnalyticsEvent.PurposeCompleted(
                        (EnjoyStoriesValue.READ_STORIES in selected).toString(),
                        (EnjoyStoriesValue.RECORD_VOICES in selected).toString(),
                        (EnjoyStoriesValue.LISTEN_STORIES in selected).toString(),
                    ),
                )
            }

            // Skip sends its event without reading the selection.
            EnjoyStoriesEvent.Skip -> {
                analyticsTracker.track(OnboardingAnalyticsEvent.PurposeSkipped)
            }

            EnjoyStoriesEvent.ScrollShown -> {
                // The event is tagged with the fixed label "purpose".
                analyticsTracker.track(OnboardingAnalyticsEvent.ScrollShown("purpose"))
            }
        }
    }
}
