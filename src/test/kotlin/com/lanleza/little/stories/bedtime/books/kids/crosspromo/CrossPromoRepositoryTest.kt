/*
 * Checks that the cross-promotion repository turns the configuration read by its assets reader
 * into a typed config. The repository is assembled by calling the dependency-graph provider
 * functions directly, in a fixed chain. The JSON instance feeds the assets reader, and the reader,
 * an IO dispatcher and a locale manager feed the repository. getConfig is then called inside
 * runBlocking, because it has to run in a coroutine.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.`CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory`
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.`CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory`
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideIoDispatcherFactory
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoHiltModule_ProvideJsonFactory
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoItem
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoLayout
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.MusicProvider
import com.lanleza.logger.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrossPromoRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Both methods return Unit and do nothing, so the locale manager can be built without
     * producing any log output during the test.
     */
    private val logger = object : Logger {
        override fun d(tag: String, message: String) = Unit
        override fun e(tag: String, message: String) = Unit
    }

    @Test
    fun theAssetsConfigBecomesThePromoItems() = runBlocking {
        val repository = `CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory`.`provideCrossPromoRepository$crosspromo_release`(
            `CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory`.`provideAssetsReader$crosspromo_release`(
                context, CrossPromoHiltModule_ProvideJsonFactory.provideJson()
            ),
            CrossPromoHiltModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
            LocaleModule.provideAppLocaleManager(context, logger)
        )

        val config = repository.getConfig()

        assertEquals(CrossPromoLayout.TABS, config.layout)
        // Destructuring takes the first three items by position, so the checks below depend on the
        // config listing the app, the YouTube entry and the music entry in that order. A cast to
        // the wrong item type throws ClassCastException and fails the test.
        val (app, youtube, music) = config.items
        assertNull((app as CrossPromoItem.App).storeUrl)
        assertEquals(4.5f, app.ratingRoundedToHalf)
        assertEquals("ic_youtube_left", (youtube as CrossPromoItem.YouTube).leftImageName)
        // The music item must carry one provider for every MusicProvider entry, in the enum's
        // declaration order, because the mapped list is compared against the whole entries list.
        assertEquals(MusicProvider.entries, (music as CrossPromoItem.Music).providers.map { it.provider })
    }
}
