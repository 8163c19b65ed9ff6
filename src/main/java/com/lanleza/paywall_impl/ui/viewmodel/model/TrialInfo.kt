/*
 * Describes a trial length as a count of some TrialUnit.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

data class TrialInfo(
    val count: Int,
    val unit: TrialUnit
)
