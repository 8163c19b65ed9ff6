/*
 * Models cross-promotion entries as a closed set of three variants. All three share image names, a
 * navigation icon and a short title, and each adds its own title and button text. Because the
 * class is sealed, a `when` over an item can cover every variant without an else branch.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model

/**
 * Base properties are open so each data class overrides them as constructor vals, which puts them
 * in that variant's equals, hashCode and copy.
 */
sealed class CrossPromoItem(
    open val id: String,
    open val leftImageName: String,
    open val rightImageName: String,
    open val navIconName: String,
    open val simpleTitle: String
) {
    /**
     * Holds a list of provider links instead of a single URL.
     */
    data class Music(
        override val id: String,
        override val leftImageName: String,
        override val rightImageName: String,
        override val navIconName: String,
        override val simpleTitle: String,
        val title: String,
        val buttonText: String,
        val providers: List<MusicProviderLink>
    ) : CrossPromoItem(id, leftImageName, rightImageName, navIconName, simpleTitle)

    /**
     * The store URL is nullable, unlike the YouTube variant's url.
     */
    data class App(
        override val id: String,
        override val leftImageName: String,
        override val rightImageName: String,
        override val navIconName: String,
        override val simpleTitle: String,
        val title: String,
        val subTitle: String,
        val storeUrl: String?,
        val appIconName: String,
        val ratingRoundedToHalf: Float,
        val buttonText: String,
    ) : CrossPromoItem(id, leftImageName, rightImageName, navIconName, simpleTitle)

    data class YouTube(
        override val id: String,
        override val leftImageName: String,
        override val rightImageName: String,
        override val navIconName: String,
        override val simpleTitle: String,
        val title: String,
        val subTitle: String,
        val url: String,
        val iconName: String,
        val buttonText: String,
    ) : CrossPromoItem(id, leftImageName, rightImageName, navIconName, simpleTitle)
}
