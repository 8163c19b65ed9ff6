/*
 * Wraps a single BillingServerData under a data field.
 */
package com.lanleza.little.stories.bedtime.books.purchases.model

data class BillingServerModel (
        val data: BillingServerData
)
