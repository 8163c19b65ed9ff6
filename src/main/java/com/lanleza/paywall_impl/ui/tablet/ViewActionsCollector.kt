/*
 * Connects the view model's action flow to a ScreenActionCollector built from the caller's
 * callbacks.
 */
package com.lanleza.paywall_impl.ui.tablet

import android.content.Context
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for as long as the action flow is collected, returning when that flow completes;
 * cancelling the calling coroutine stops it.
 */
internal suspend fun collectViewActions(
    viewModel: SubscriptionsViewModel,
    scope: CoroutineScope,
    triggerClose: (String) -> Unit,
    context: Context,
    errorMessage: (String) -> Unit,
    onPurchased: () -> Unit,
    pinProtectionState: (PinProtectionState) -> Unit,
    showPinProtectionDialog: (Boolean) -> Unit,
) {
    // The same view model is passed in so the collector can report browser errors back to it.
    viewModel.viewActions().collect(
        ScreenActionCollector(
            scope = scope,
            triggerClose = triggerClose,
            context = context,
            errorMessage = errorMessage,
            onPurchased = onPurchased,
            pinProtectionState = pinProtectionState,
            showPinProtectionDialog = showPinProtectionDialog,
            viewModel = viewModel,
        )
    )
}
