package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model

/** Where the store's answer about purchases stands; a locked book shows it in place of its lock. */
enum class PurchaseLoadingState {
    LOADED,
    LOADING,
    BILLING_FAILED
}
