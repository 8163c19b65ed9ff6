/*
 * Holds one subscription button's text; subtitle and discount may be null.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

data class SubsButtonModel(
    val title: String,
    val subtitle: String?,
    val discount: String?,
)
