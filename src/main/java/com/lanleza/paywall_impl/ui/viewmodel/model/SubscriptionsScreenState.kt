/*
 * Immutable screen state that pairs optional monthly and yearly button and trial data with the
 * selected term.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm

/**
 * Every field has a default, so an empty instance selects the yearly term.
 */
data class SubscriptionsScreenState(
    val isLoading: Boolean = false,
    val peopleTriedCount: Int = 0,
    val monthsButton: SubsButtonModel? = null,
    val yearsButton: SubsButtonModel? = null,
    val selectedSubs: SubscriptionTerm = SubscriptionTerm.YEARLY,
    val monthsTrialText: Int? = null,
    val monthsTrialCount: Int? = null,
    val yearsTrialText: Int? = null,
    val yearsTrialCount: Int? = null,
)
