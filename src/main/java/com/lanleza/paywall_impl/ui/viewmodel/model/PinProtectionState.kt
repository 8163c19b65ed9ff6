package com.lanleza.paywall_impl.ui.viewmodel.model

/** What the parents' PIN dialog guards. */
enum class PinProtectionState {
    PURCHASE,
    PRIVACY,
    TERMS,
}
