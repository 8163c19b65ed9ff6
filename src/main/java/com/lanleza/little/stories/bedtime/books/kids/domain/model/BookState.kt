/*
 * A book's standing in the library: locked, openable, downloadable, gifted or purchasing.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model

enum class BookState {
    LOCKED_NEED_PURCHASE,
    READY_TO_OPEN,
    READY_TO_DOWNLOAD,
    GIFT_UNLOCKED,
    PURCHASE_LOADING,
    PURCHASE_BILLING_FAILED,
}
