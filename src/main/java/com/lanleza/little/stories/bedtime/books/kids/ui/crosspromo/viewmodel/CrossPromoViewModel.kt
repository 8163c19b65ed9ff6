/*
 * Loads the cross-promo config once, when the view model is created, and turns view events into
 * index changes or one-shot actions. Every index change goes through showItem, which clamps the
 * index. showItem stores the card's id among the viewed ids in the preferences, recounts how many
 * cards are still unviewed, and updates the state. Viewed ids are seeded from the preferences, so
 * tab dots stay off across restarts. If loading fails, the error is logged and items stay null, so
 * the screen draws no cards, tabs or arrows.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoAction
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoUIState
import com.lanleza.little.stories.bedtime.books.kids.utils.CrossPromoResourceResolver
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The promo cards of the app's language. The card shown is marked viewed, here and in the
 * preferences, which also keep how many of the cards are still unread.
 */
class CrossPromoViewModel @Inject constructor(
    private val crossPromoRepository: CrossPromoRepository,
    private val resourceResolver: CrossPromoResourceResolver,
    private val sessionLoggerService: SessionLoggerService,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val preferencesManager: PreferencesManager
) : BaseSharedViewModel<CrossPromoUIState, CrossPromoAction, CrossPromoEvent>(
    initialState = CrossPromoUIState(items = null, viewedItems = preferencesManager.crossPromoViewedItemIds)
) {

    init {
        viewModelScope.launch {
            // runCatching covers both the repository call and the resolve step, so a failure in
            // either one ends up in the same log line.
            runCatching { resourceResolver.resolve(crossPromoRepository.getConfig()) }
                .onSuccess { model ->
                    updateViewState { it.copy(items = model) }
                    // This call must come after the state update, because showItem reads the items
                    // from viewState and returns early while they are null.
                    showItem(0)
                }
                .onFailure { sessionLoggerService.logEvent(TAG, "No cross-promo config: $it", isError = true) }
        }
    }

    override fun obtainEvent(viewEvent: CrossPromoEvent) {
        sessionLoggerService.logViewEvent(TAG, viewEvent.toString(), "")
        // The index is read before the switch; the next and previous steps are based on it and may
        // fall out of range on purpose.
        val currentIndex = viewState?.currentIndex ?: 0
        when (viewEvent) {
            is CrossPromoEvent.OnTabSelected -> showItem(viewEvent.index)
            is CrossPromoEvent.OnPageChanged -> showItem(viewEvent.index)
            // On the last of three cards (index 2), next asks for 3, and showItem clamps it back
            // to 2 and re-marks the same card.
            CrossPromoEvent.OnNextClicked -> showItem(currentIndex + 1)
            CrossPromoEvent.OnPreviousClicked -> showItem(currentIndex - 1)
            // An app with no store link has an empty one: there is nothing to open.
            is CrossPromoEvent.OnOpenUrl -> if (viewEvent.url.isNotEmpty()) sendViewAction(CrossPromoAction.OpenUrl(viewEvent.url))
            CrossPromoEvent.OnCloseClicked -> sendViewAction(CrossPromoAction.Close)
        }
    }

    /** Moves to the item at [index], kept within the items, and marks it viewed. */
    private fun showItem(index: Int) {
        // The early return on null or empty items matters: coerceIn(0, -1) would throw on an empty
        // list.
        val items = viewState?.items?.items?.takeIf { it.isNotEmpty() } ?: return
        // Clamping covers arrows, tabs and pager alike. For example, -1 becomes 0.
        val current = index.coerceIn(0, items.lastIndex)
        val id = items[current].id
        val viewed = preferencesManager.crossPromoViewedItemIds + id
        preferencesManager.crossPromoViewedItemIds = viewed
        // The unread count is measured against the stored ids, not the state. For example, with 4
        // cards and 1 already viewed, showing a second one stores 2 unread.
        preferencesManager.crossPromoUnreadCount = items.count { it.id !in viewed }
        // The clamped index, not the one requested, is what the screen receives.
        updateViewState { it.copy(currentIndex = current, viewedItems = viewedItems + id) }
    }

    private companion object {
        const val TAG = "CrossPromoViewModel"
    }
}
