package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di

import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Loads the promo config in the background at start, so the promo screen opens with it ready. */
@Singleton
class CrossPromoPrefetcher @Inject constructor(
    private val crossPromoRepository: CrossPromoRepository
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun prefetch() {
        scope.launch { runCatching { crossPromoRepository.getConfig() } }
    }
}
