package com.ixreren.purchases_books.purchases

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Product ids a build grants without a store purchase, handed to the books mappers beside the real
 * purchases. This build grants none.
 */
@Singleton
class FakeProductManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    val fakePurchases: List<String> = emptyList()
}
