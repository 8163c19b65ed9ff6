/*
 * Immutable screen state where items may be null, the index starts at zero, and viewedItems, being
 * a set, holds no duplicates.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model.CrossPromoUIModel

data class CrossPromoUIState(
    val items: CrossPromoUIModel?,
    val currentIndex: Int = 0,
    val viewedItems: Set<String> = emptySet()
)
