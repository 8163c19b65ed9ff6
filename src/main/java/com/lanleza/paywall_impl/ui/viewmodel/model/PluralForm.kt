/*
 * Three-constant enum: ONE, FEW and MANY, with ordinals 0, 1 and 2.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

enum class PluralForm {
    ONE,
    FEW,
    MANY,
}
