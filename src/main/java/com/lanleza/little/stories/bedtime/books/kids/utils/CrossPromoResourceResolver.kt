/*
 * Builds the cross-promo UI model by mapping each config item to its UI counterpart and turning
 * every image and text name into a resource id of this app's package. The layout passes through
 * unchanged. Links and ratings are copied as given, and only names are looked up.
 */
package com.lanleza.little.stories.bedtime.books.kids.utils

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoItem
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model.CrossPromoUIModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Turns the cross-promo config's image and text names into the app's resource ids. */
class CrossPromoResourceResolver @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Items keep their config order; an empty item list gives a model with no items.
     */
    fun resolve(config: CrossPromoConfig): CrossPromoUIModel =
        CrossPromoUIModel(config.layout, config.items.map { resolve(it) })

    /**
     * The when must cover each CrossPromoItem subtype. A Music item carries only images, titles
     * and provider links, with no subtitle, icon or button text.
     */
    private fun resolve(item: CrossPromoItem): CrossPromoUIModel.Item = when (item) {
        is CrossPromoItem.App -> CrossPromoUIModel.Item.AppItem(
            item.id, drawable(item.leftImageName), drawable(item.rightImageName), drawable(item.navIconName),
            string(item.title), string(item.simpleTitle), string(item.subTitle), drawable(item.appIconName),
            // An app the config gives no store link for gets an empty one, which opens nothing.
            storeUrl = item.storeUrl.orEmpty(),
            rating = item.ratingRoundedToHalf,
            ctaTextRes = string(item.buttonText)
        )
        is CrossPromoItem.YouTube -> CrossPromoUIModel.Item.YouTubeItem(
            item.id, drawable(item.leftImageName), drawable(item.rightImageName), drawable(item.navIconName),
            string(item.title), string(item.simpleTitle), string(item.subTitle), drawable(item.iconName),
            url = item.url,
            ctaTextRes = string(item.buttonText)
        )
        is CrossPromoItem.Music -> CrossPromoUIModel.Item.MusicItem(
            item.id, drawable(item.leftImageName), drawable(item.rightImageName), drawable(item.navIconName),
            string(item.title), string(item.simpleTitle),
            // Each provider's icon is named after it ("ic_apple_music"), and its tap opens its own link.
            providerIcons = item.providers.map { drawable("ic_" + it.provider.name.lowercase()) to it.url }
        )
    }

    /**
     * getIdentifier finds the resource by name at run time and returns 0 when no drawable of that
     * name exists in the package, so a misspelt name gives id 0 rather than an exception.
     */
    private fun drawable(name: String) = context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * This works the same way as drawable, for string resources: an unknown name yields 0.
     */
    private fun string(name: String) = context.resources.getIdentifier(name, "string", context.packageName)
}
