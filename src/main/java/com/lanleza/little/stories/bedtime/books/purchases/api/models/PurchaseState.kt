/*
 * Purchase states; a store state neither purchased nor pending becomes UNSPECIFIED.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api.models

enum class PurchaseState {
    UNSPECIFIED,
    PURCHASED,
    PENDING,
}
