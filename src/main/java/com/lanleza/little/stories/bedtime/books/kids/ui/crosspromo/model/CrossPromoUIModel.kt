/*
 * Holds display data for a cross-promotion screen: a layout plus items, each one of three kinds
 * sharing an id and resource fields. Consumers branch on the sealed Item type to reach
 * kind-specific fields such as links, provider icons or a rating.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model

import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoLayout

data class CrossPromoUIModel(
    val layout: CrossPromoLayout,
    val items: List<Item>
) {

    /**
     * Being sealed, a when over Item is exhaustive with only the three nested kinds, needing no
     * else branch.
     */
    sealed interface Item {
        val id: String
        val leftRes: Int
        val rightRes: Int
        val navIconRes: Int
        val titleRes: Int
        val simpleTitleRes: Int

        data class YouTubeItem(
            override val id: String,
            override val leftRes: Int,
            override val rightRes: Int,
            override val navIconRes: Int,
            override val titleRes: Int,
            override val simpleTitleRes: Int,
            val subTitleRes: Int,
            val iconRes: Int,
            val url: String,
            val ctaTextRes: Int
        ) : Item

        /**
         * Unlike the other kinds, this has no single url or CTA text; providerIcons pairs an Int
         * with a String per provider.
         */
        data class MusicItem(
            override val id: String,
            override val leftRes: Int,
            override val rightRes: Int,
            override val navIconRes: Int,
            override val titleRes: Int,
            override val simpleTitleRes: Int,
            val providerIcons: List<Pair<Int, String>>
        ) : Item

        /**
         * No range is enforced on rating here.
         */
        data class AppItem(
            override val id: String,
            override val leftRes: Int,
            override val rightRes: Int,
            override val navIconRes: Int,
            override val titleRes: Int,
            override val simpleTitleRes: Int,
            val subTitleRes: Int,
            val iconRes: Int,
            val storeUrl: String,
            val rating: Float,
            val ctaTextRes: Int
        ) : Item
    }
}
