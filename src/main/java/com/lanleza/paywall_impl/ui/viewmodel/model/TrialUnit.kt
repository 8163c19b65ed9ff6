/*
 * Two-constant enum: DAY with ordinal 0 and WEEK with ordinal 1.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

enum class TrialUnit {
    DAY,
    WEEK,
}
