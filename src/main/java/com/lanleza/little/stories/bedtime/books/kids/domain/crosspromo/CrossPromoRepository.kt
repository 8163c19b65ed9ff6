package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo

import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoConfig

interface CrossPromoRepository {
    /** The promo config with only the items shown in the app's current language. */
    suspend fun getConfig(): CrossPromoConfig
}
