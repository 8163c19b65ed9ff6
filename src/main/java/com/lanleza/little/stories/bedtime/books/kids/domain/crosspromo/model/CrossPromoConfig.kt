/*
 * Pairs a cross-promo layout choice with its list of promo items.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model

data class CrossPromoConfig(
    val layout: CrossPromoLayout,
    val items: List<CrossPromoItem>
)
