package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model

sealed interface CrossPromoAction {
    /** Opens a promo's store, video or music link outside the app. */
    data class OpenUrl(val url: String) : CrossPromoAction

    data object Close : CrossPromoAction
}
