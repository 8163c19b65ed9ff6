package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model

/** How the promo screen lays its items out; the config's "layout" names it. */
enum class CrossPromoLayout {
    TABS
}
