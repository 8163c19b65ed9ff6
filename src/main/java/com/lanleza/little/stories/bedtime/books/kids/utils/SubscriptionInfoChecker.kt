package com.lanleza.little.stories.bedtime.books.kids.utils

import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Built by the graph for MainActivity and the library; no member of it is called.
 */
@Singleton
class SubscriptionInfoChecker @Inject constructor(
    private val paywallManager: PaywallManager,
    private val resourceProvider: ResourceProvider,
)
