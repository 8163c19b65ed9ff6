/*
 * Stores the purchase layer supports; Google Play is the only one.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api.models

enum class StoreType {
    GOOGLE_PLAY,
}
