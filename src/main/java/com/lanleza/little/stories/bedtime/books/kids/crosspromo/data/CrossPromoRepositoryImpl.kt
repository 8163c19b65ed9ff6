/*
 * Turns the cross-promo JSON asset into the domain config. getConfig loads and caches JsonConfig
 * under a mutex on the IO dispatcher, then builds a fresh CrossPromoConfig for the current app
 * language. toItem picks the payload named by type and drops the item when its language is not
 * offered.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model.JsonConfig
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model.JsonItem
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoItem
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoLayout
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.MusicProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.MusicProviderLink
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Reads the config from assets once and keeps it; the language filter runs on every call, so a
 * change of the app's language shows at once.
 */
internal class CrossPromoRepositoryImpl(
    private val assetsReader: AssetsReader,
    private val ioDispatcher: CoroutineDispatcher,
    private val appLocaleManager: AppLocaleManager
) : CrossPromoRepository {
    /**
     * Makes concurrent first callers wait for a single read instead of each opening the file.
     */
    private val mutex = Mutex()
    /**
     * Stays null until a read succeeds. A throwing read leaves withLock without setting it, so the
     * next call tries again.
     */
    private var config: JsonConfig? = null

    override suspend fun getConfig(): CrossPromoConfig {
        val config = mutex.withLock {
            config ?: withContext(ioDispatcher) { assetsReader.read(CONFIG_FILE, JsonConfig.serializer()) }
                .also { config = it }
        }
        // Read outside the lock on each call, so the cached config is filtered by whatever
        // language is current.
        val language = appLocaleManager.locale.code
        // valueOf throws for a layout name with no entry of the same uppercased name, so "abc"
        // must match ABC. A music provider name that matches no entry throws the same way and
        // fails the whole call rather than dropping one item.
        return CrossPromoConfig(
            layout = CrossPromoLayout.valueOf(config.layout.uppercase()),
            items = config.items.mapNotNull { it.toItem(language) }
        )
    }

    /** An item of an unknown type, or not offered in [language], gives null. */
    private fun JsonItem.toItem(language: String): CrossPromoItem? {
        // The all-languages flag wins. Otherwise the app's code, such as "de", must appear
        // exactly, so a list holding only "DE" or "de-AT" does not offer it.
        fun offered(all: Boolean, languages: List<String>) = all || language in languages
        // type is matched exactly and case-sensitively. A known type whose payload is null also
        // gives null.
        return when (type) {
            "app" -> app?.takeIf { offered(it.allSupportedLanguages, it.supportedLanguages) }?.let {
                // Rounds the rating to the nearest half: 4.3 doubles to 8.6, rounds to 9 and
                // halves to 4.5, while 4.2 gives 8.4, then 8, then 4.0.
                CrossPromoItem.App(
                    id, leftImage, rightImage, navIcon, it.simpleTitle, it.title, it.subTitle, it.storeUrl,
                    appIconName = it.icon,
                    ratingRoundedToHalf = (it.rating * 2).roundToInt() / 2f,
                    buttonText = it.buttonText
                )
            }
            "youtube" -> youtube?.takeIf { offered(it.allSupportedLanguages, it.supportedLanguages) }?.let {
                CrossPromoItem.YouTube(
                    id, leftImage, rightImage, navIcon, it.simpleTitle, it.title, it.subTitle, it.url, it.icon, it.buttonText
                )
            }
            "music" -> music?.takeIf { offered(it.allSupportedLanguages, it.supportedLanguages) }?.let { music ->
                CrossPromoItem.Music(
                    id, leftImage, rightImage, navIcon, music.simpleTitle, music.title, music.buttonText,
                    providers = music.providers.map { MusicProviderLink(MusicProvider.valueOf(it.provider.uppercase()), it.url) }
                )
            }
            else -> null
        }
    }

    /**
     * Path relative to the assets root, opened by AssetsReader.
     */
    private companion object {
        const val CONFIG_FILE = "crosspromo/config.json"
    }
}
