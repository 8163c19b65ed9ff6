/*
 * Turns each action from the subscriptions view model into a call on UI callbacks supplied by the
 * screen. Error, pin and close actions go to those callbacks, browser links open through the
 * context, and any other action kind is ignored.
 */
package com.lanleza.paywall_impl.ui.tablet

import android.content.Context
import android.net.Uri
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.openUrl
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenAction
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ScreenActionCollector(
    private val scope: CoroutineScope,
    private val triggerClose: (String) -> Unit,
    private val context: Context,
    private val errorMessage: (String) -> Unit,
    private val onPurchased: () -> Unit,
    private val pinProtectionState: (PinProtectionState) -> Unit,
    private val showPinProtectionDialog: (Boolean) -> Unit,
    private val viewModel: SubscriptionsViewModel,
) : FlowCollector<SubscriptionsScreenAction> {
    override suspend fun emit(action: SubscriptionsScreenAction) {
        when (action) {
            is SubscriptionsScreenAction.ShowErrorDialog -> errorMessage(action.errorMessage)
            is SubscriptionsScreenAction.SuccessBackNavigation -> {
                // The purchase callback runs in its own coroutine on the given scope, so the close
                // request below is issued at once without waiting for it.
                scope.launch { onPurchased() }
                triggerClose("")
            }

            is SubscriptionsScreenAction.ShowPinProtectionDialog -> {
                // The state is set before the dialog flag so the dialog shows the new state when
                // it appears.
                pinProtectionState(action.state)
                showPinProtectionDialog(true)
            }

            is SubscriptionsScreenAction.OpenBrowserUrl ->
                context.openUrl(Uri.parse(action.url)) {
                    // Whatever openUrl passes to this lambda is sent back to the view model as a
                    // LogError event.
                    viewModel.obtainEvent(SubscriptionsScreenEvent.LogError(it))
                }

            else -> Unit
        }
    }
}
