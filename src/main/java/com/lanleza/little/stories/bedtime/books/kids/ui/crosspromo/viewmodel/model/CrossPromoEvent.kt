/*
 * Closed set of cross-promo screen actions, so a when over them can be exhaustive.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model

sealed interface CrossPromoEvent {
    data class OnTabSelected(val index: Int) : CrossPromoEvent
    data class OnPageChanged(val index: Int) : CrossPromoEvent
    data object OnNextClicked : CrossPromoEvent
    data object OnPreviousClicked : CrossPromoEvent
    /**
     * The link arrives as a raw string that nothing here checks.
     */
    data class OnOpenUrl(val url: String) : CrossPromoEvent
    data object OnCloseClicked : CrossPromoEvent

}
