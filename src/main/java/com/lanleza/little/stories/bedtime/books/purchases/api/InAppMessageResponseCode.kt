/*
 * Outcome of an in-app message check: nothing needed, or status updated.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api

enum class InAppMessageResponseCode {
    NO_ACTION_NEEDED,
    SUBSCRIPTION_STATUS_UPDATED,
}
