/*
 * Holds the "what matters" choices as a shuffled list plus a set of selected values in view state.
 * Toggle events rebuild that set immutably. Continue turns both into analytics parameters, and
 * Skip and ScrollShown only send fixed events.
 */
package com.lanleza.onboarding_impl.viewmodel.screen

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.onboarding_impl.model.ImportantValue
import com.lanleza.onboarding_impl.viewmodel.screen.model.ImportantValuesAction
import com.lanleza.onboarding_impl.viewmodel.screen.model.ImportantValuesEvent
import com.lanleza.onboarding_impl.viewmodel.screen.model.ImportantValuesState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel for the "what matters" onboarding screen.
 *
 * Displays the [ImportantValue] items in shuffled order; the user can toggle them on and off.
 * On continue, the shown order and the selections are sent to analytics; on skip, a skip event is sent.
 */
@HiltViewModel
class ImportantValuesViewModel
/**
 * The shuffle runs once per ViewModel instance, so the shown order stays stable while it lives and
 * is what Continue reports.
 */
@Inject
constructor(
    private val analyticsTracker: AnalyticsTracker,
) : BaseSharedViewModel<ImportantValuesState, ImportantValuesAction, ImportantValuesEvent>(
        initialState = ImportantValuesState(values = ImportantValue.entries.shuffled()),
    ) {
    override fun obtainEvent(viewEvent: ImportantValuesEvent) {
        when (viewEvent) {
            is ImportantValuesEvent.Continue -> {
                // With no emitted state nothing is tracked.
                val state = viewStates().value ?: return
                val values = state.values
                val selected = state.selectedValues
                // Keys are joined in displayed order, for example three values shown as B, A, C
                // give "b,a,c" with their analyticsKey values.
                val valuesOrder = values.joinToString(separator = ",") { it.analyticsKey }

                // Each selected value adds two entries, numbered from 1 in the set's iteration
                // order. For example, with shown order [X, Y, Z] and only Z selected, the map is
                // selection1Index="2", selection1=Z's key. After any toggle the set comes from
                // toMutableSet, a LinkedHashSet, so numbering follows the order values were
                // picked.
                val selectionParams =
                    selected.foldIndexed(mapOf<String, String>()) { index, acc, value ->
                        val selectionIndex = "selection${index + 1}Index"
                        val selection = "selection${index + 1}"
                        // The index is the value's position in the shuffled list, not its position
                        // among selections.
                        acc + mapOf(selectionIndex to values.indexOf(value).toString(), selection to value.analyticsKey)
                    }

                track(analyticsTracker, OnboardingAnalyticsEvent.WhatMattersCompleted(selectionParams, valuesOrder))
            }

            is ImportantValuesEvent.Skip -> {
                track(analyticsTracker, OnboardingAnalyticsEvent.WhatMattersSkipped)
            }

            is ImportantValuesEvent.ScrollShown -> {
                track(analyticsTracker, OnboardingAnalyticsEvent.ScrollShown(screenId = "whatMatters"))
            }

            is ImportantValuesEvent.ToggleValue -> {
                // The set is copied rather than changed in place, so the previous state object is
                // never mutated and the copy yields a distinct state.
                updateViewState { currentState ->
                    val updatedSelection = currentState.selectedValues.toMutableSet()
                    if (updatedSelection.contains(viewEvent.value)) {
                        updatedSelection.remove(viewEvent.value)
                    } else {
                        updatedSelection.add(viewEvent.value)
                    }

                    currentState.copy(selectedValues = updatedSelection)
                }
            }
        }
    }
}
