/*
 * Builds the debug screen's rows from values stored in DebugManager, PreferencesManager and this
 * view model, and writes each change back to where it was read. Three ordered maps key each
 * switch, text field and button by its row title. obtainEvent finds the row by that title, applies
 * the change, then rebuilds every row with updateItems, so the screen shows the stored values
 * rather than what was tapped. The installation id row is handled apart: its text comes from a
 * flow, and a tap copies it through a CopyToClipboard action.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel

import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.analytics.swift.SwiftCrashForTestTrigger
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.DebugItem
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model.DebugScreenAction
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model.DebugScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model.DebugScreenUIState
import javax.inject.Inject
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.launch

/**
 * The debug screen: each row's choice is stored where the app reads it (DebugManager's
 * enforcements, PreferencesManager's flags). No feature flag exists to override, and the
 * FeatureService honours overrides only on a non-store build.
 */
class DebugScreenViewModel @Inject constructor(
    private val debugManager: DebugManager,
    private val featureService: FeatureService,
    private val preferencesManager: PreferencesManager,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val debugInstallationIdHolder: DebugInstallationIdHolder,
    private val swiftCrashForTestTrigger: SwiftCrashForTestTrigger,
    private val paywallManager: PaywallManager
) : BaseSharedViewModel<DebugScreenUIState, DebugScreenAction, DebugScreenEvent>(DebugScreenUIState()) {

    /** The id the new-book notification button sends; kept for this screen only. */
    private var pushNotificationId = "1"

    /**
     * Bound property references, so get and set read and write the properties on
     * preferencesManager. Insertion order becomes row order, and the titles are the lookup keys,
     * so they must be unique.
     */
    private val switches: Map<String, KMutableProperty0<Boolean>> = linkedMapOf(
        "Disable blur" to preferencesManager::disableBlur,
        "Force offline mode" to preferencesManager::forceOfflineMode,
        "Cross-promo fast mode (minutes for days)" to preferencesManager::crossPromoFastMode,
        "Show onboarding every launch" to preferencesManager::showOnboardingEveryLaunch,
        "Burger menu report visible" to preferencesManager::burgerReportVisible,
        "Debug reset" to preferencesManager::isDebugReset,
    )

    /**
     * ::pushNotificationId points at this view model's own var, so that row edits a value held
     * only in memory by this view model.
     */
    private val textInputs: Map<String, KMutableProperty0<String>> = linkedMapOf(
        "Screen recording allowed ids (comma-separated)" to preferencesManager::screenRecordingAllowedIds,
        "New-book notification id" to ::pushNotificationId,
    )

    /**
     * Only the keys become rows. A title equal to INSTALLATION_ID would never run here, since
     * obtainEvent checks that title first.
     */
    private val buttons: Map<String, () -> Unit> = linkedMapOf(
        "Send ShowSubscription" to { screenEventManager.sendEvent(ScreenEvent.ShowSubscription) },
        "Send RequestPushNotificationPermission" to {
            screenEventManager.sendEvent(ScreenEvent.RequestPushNotificationPermission)
        },
        "Send ShowAppRating" to { screenEventManager.sendEvent(ScreenEvent.ShowAppRating) },
        "Send ShowCrossPromo" to { screenEventManager.sendEvent(ScreenEvent.ShowCrossPromo) },
        "Send ShowPushNotification (the id above)" to {
            // For " 42 " the trimmed text parses to 42 and the event is sent; blank or non-numeric
            // text gives null and the tap does nothing.
            pushNotificationId.trim().toIntOrNull()?.let { screenEventManager.sendEvent(ScreenEvent.ShowPushNotification(it)) }
        },
        "Test crash" to swiftCrashForTestTrigger::crashForTest,
    )

    init {
        // Built synchronously so the first state already has rows before the id flow emits.
        updateItems()
        // Rebuilds on every id emission, so the id row moves from the placeholder text to the real
        // id.
        viewModelScope.launch { debugInstallationIdHolder.installationId.collect { updateItems() } }
    }

    override fun obtainEvent(viewEvent: DebugScreenEvent) {
        when (viewEvent) {
            is DebugScreenEvent.OnItemButtonClicked -> if (viewEvent.item.title == INSTALLATION_ID) {
                // While the id is still null the tap does nothing.
                debugInstallationIdHolder.installationId.value?.let { sendViewAction(DebugScreenAction.CopyToClipboard(it)) }
            } else {
                // Unknown titles are ignored.
                buttons[viewEvent.item.title]?.invoke()
            }
            is DebugScreenEvent.OnItemSwitcherClicked -> switches[viewEvent.item.title]?.set(viewEvent.isChecked)
            is DebugScreenEvent.OnTextInputChanged -> textInputs[viewEvent.item.title]?.set(viewEvent.newValue)
            is DebugScreenEvent.OnRadioButtonGroupSelected -> debugManager.firstLaunchEnforceType = viewEvent.selectedOption
            is DebugScreenEvent.OnRadioButtonSnowGroupSelected -> debugManager.seasonEnforcement = viewEvent.selectedOption
            is DebugScreenEvent.OnRadioButtonTrialGroupSelected -> debugManager.trialEnforceType = viewEvent.selectedOption
            is DebugScreenEvent.OnRadioButtonHvolBookGroupSelected -> debugManager.hvolBookEnforceType = viewEvent.selectedOption
            is DebugScreenEvent.OnAbTestOnboardingGroupSelected ->
                debugManager.abTestOnboardingEnforceType = viewEvent.selectedOption
            // Close is sent, and the rows are still rebuilt below.
            DebugScreenEvent.OnDismiss -> sendViewAction(DebugScreenAction.Close)
        }
        // Runs after every event, including each keystroke, so a text field's next value comes
        // from its stored property.
        updateItems()
    }

    /** The rows as the stored values stand now. */
    private fun updateItems() {
        // Row order: the id, the five radio groups, then switches, text inputs and value-less
        // buttons in map order.
        val items = listOf(
            DebugItem.ButtonItem(INSTALLATION_ID, debugInstallationIdHolder.installationId.value ?: "not known yet"),
            DebugItem.RadioButtonGroupItem("First launch", debugManager.firstLaunchEnforceType),
            DebugItem.RadioButtonSnowGroupItem("Season (snow)", debugManager.seasonEnforcement),
            DebugItem.RadioButtonTrialGroupItem("Trial", debugManager.trialEnforceType),
            DebugItem.RadioButtonHvolBookGroupItem("Hvol book", debugManager.hvolBookEnforceType),
            DebugItem.RadioButtonAbTestOnboardingGroupItem("A/B test onboarding", debugManager.abTestOnboardingEnforceType),
        ) + switches.map { (title, flag) -> DebugItem.SwitchItem(title, flag.get()) } +
            textInputs.map { (title, text) -> DebugItem.TextInputItem(title, text.get()) } +
            buttons.keys.map { DebugItem.ButtonItem(it) }
        updateViewState { copy(items = items) }
    }

    private companion object {
        /**
         * This is both the title shown and the key obtainEvent matches to copy the id.
         */
        const val INSTALLATION_ID = "Installation id (tap to copy)"
    }
}
