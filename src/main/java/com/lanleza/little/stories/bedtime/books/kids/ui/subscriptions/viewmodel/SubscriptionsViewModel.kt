/*
 * Drives the subscription paywall screen, turning store product data into view state and screen
 * events into store purchases, restores and browser links. On creation it marks the first paywall
 * as shown, picks a default product, and starts two collectors on `PaywallManager`: one for
 * product info and one for purchase results. Terms, privacy and purchase clicks only ask the
 * screen for a PIN dialog. The confirmed dialog comes back as `OnPinProtectionPositiveClicked` and
 * is then carried out. Every incoming event, state change and outgoing action is logged through
 * `SessionLoggerService` under the class name.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.viewmodel

import android.app.Activity
import android.content.Context
import com.ixreren.purchases_books.purchases.PaywallManager
import com.ixreren.purchases_books.utils.PurchaseProductType
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.AbTestEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isHuaweiTarget
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isSamsungTarget
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.logger.SessionLoggerService
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PinProtectionState
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.SubscriptionsScreenAction
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.SubscriptionsScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.SubscriptionsScreenState
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.TrialInfo
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.TrialUnit
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseError
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseManagerException
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseErrorResultType
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Starts from an empty `SubscriptionsScreenState`, so prices and trial fields stay at their
 * defaults until `subscriptionFlow` emits products.
 */
class SubscriptionsViewModel @Inject constructor(
    internal val paywallManager: PaywallManager,
    private val peopleTriedCountManager: PeopleTriedCountManager,
    internal val resourcesProvider: ResourceProvider,
    internal val sessionLoggerService: SessionLoggerService,
    private val preferencesManager: PreferencesManager,
    private val debugManager: DebugManager,
    internal val analyticsTracker: AnalyticsTracker,
    @ApplicationContext internal val context: Context
) :
    BaseSharedViewModel<SubscriptionsScreenState, SubscriptionsScreenAction, SubscriptionsScreenEvent>(
        SubscriptionsScreenState(
        )
    ) {

    /**
     * Runtime simple name of the instance, used as the tag for every log call below.
     */
    private val className = this::class.java.simpleName

    init {
        // Written on every construction, so the flag only records that the paywall has been
        // created at least once.
        preferencesManager.isFirstSubscriptionShown = true
        updateViewState {
            copy(
                peopleTriedCount = peopleTriedCountManager.getNumber(),
                selectedSubs = if (isDevTarget(context)) {
                    PurchaseProductType.YEARLY_SUB
                } else {
                    PurchaseProductType.LITTLE_STORIES_SUB_YEARLY
                },
            )
        }
        sessionLoggerService.logUpdatedViewState(
            className,
            logMessage = "init viewModel",
            callParametersMap = "update view state peopleTriedCount: ${peopleTriedCountManager.getNumber()}"
        )
        getSubscriptionInfo()
        // Purchase results arrive only through this collector, so it must be running before
        // `startPurchase` is called from `handlePinProtectionDialog`.
        collectPurchaseResults()
    }

    private fun collectPurchaseResults() = viewModelScope.launch {
        // `collectLatest` cancels handling of an older result if a new one arrives. On success,
        // loading is cleared and `FreeTrialStarted` is tracked only when the selected Little
        // Stories product has trial text in state. Because `&&` binds tighter than `||`, that
        // means monthly with `monthsTrialText`, or yearly with `yearsTrialText`. The screen then
        // navigates back.
        paywallManager.purchaseResultFlow.collectLatest { result ->
            result.fold(onSuccess = {
                setLoadingState(false)
                if (viewState?.selectedSubs == PurchaseProductType.LITTLE_STORIES_SUB_MONTHLY && viewState?.monthsTrialText != null ||
                    viewState?.selectedSubs == PurchaseProductType.LITTLE_STORIES_SUB_YEARLY && viewState?.yearsTrialText != null
                )
                    analyticsTracker.track(AbTestEvent.FreeTrialStarted)
                sendViewAction(SubscriptionsScreenAction.SuccessBackNavigation(true))
            }, onFailure = { error ->
                setLoadingState(false)
                when (error) {
                    is PurchaseException -> when (error.type) {
                        // A user cancel clears loading but shows no dialog.
                        PurchaseErrorResultType.CANCELED -> {
                        }

                        // A null error type is treated like an unknown one and gets the
                        // store-specific generic message.
                        PurchaseErrorResultType.UNKNOWN, null -> showError(getStoreErrorString())

                        // Falls back to the store-specific generic message when the exception has
                        // no message.
                        PurchaseErrorResultType.PURCHASED_EARLIER -> showError(error.message ?: getStoreErrorString())

                        PurchaseErrorResultType.INTERNET_CONNECTION_ERROR -> showError(
                            resourcesProvider.getString(R.string.no_internet_Connection)
                        )

                        // Unlike the other branches, the fallback here is a fixed English string
                        // rather than a resource.
                        PurchaseErrorResultType.DEV_ERROR -> showError(error.message ?: "An unknown error occurred")

                        // Only `PurchaseException` is mapped; any other throwable just clears
                        // loading without a dialog.
                        PurchaseErrorResultType.PURCHASE_INFO_ERROR -> showError(
                            resourcesProvider.getString(R.string.purchase_error_unableToGetProductsInfo)
                        )
                    }
                    else -> Unit
                }

            })
        }
    }

    private fun getSubscriptionInfo() = viewModelScope.launch {
        // Each emission is a full product list, and every product updates only its own half of the
        // state. For example, a monthly trial "P3D" parses to 3 DAY and resolves to FEW, giving
        // `subscription_freeFewTrialDays` with count 3 when trials are not enforced.
        paywallManager.subscriptionFlow.collect { products ->
            products.onEach { product ->
                when (product.productType) {
                    PurchaseProductType.LITTLE_STORIES_SUB_MONTHLY -> {
                        val basePrice = product.productPrice
                        val trial = product.productTrialPeriod
                        // A period that `parseTrial` rejects, such as "P1M", makes the text
                        // argument null. The trial text and count then become null unless
                        // `EnforceTrial` is active.
                        val productTrialPeriod = parseTrial(trial)
                        updateViewState {
                            copy(
                                monthsPrice = basePrice,
                                monthsTrialText = getTrialText(productTrialPeriod?.let { formatTrial(it) }),
                                monthsTrialCount = getTrialCount(productTrialPeriod),
                            )
                        }
                    }

                    PurchaseProductType.LITTLE_STORIES_SUB_YEARLY -> {
                        val basePrice = product.productPrice
                        val trial = product.productTrialPeriod
                        val productTrialPeriod = parseTrial(trial)
                        updateViewState {
                            copy(
                                yearsPrice = basePrice,
                                yearsTrialText = getTrialText(productTrialPeriod?.let { formatTrial(it) }),
                                yearsTrialCount = getTrialCount(productTrialPeriod),
                            )
                        }
                    }

                    else -> Unit
                }
                // Runs once per product in the list, including products that matched no branch,
                // and logs the whole current state.
                sessionLoggerService.logUpdatedViewState(
                    className,
                    logMessage = "getSubscriptionInfo",
                    callParametersMap = "${viewStates().value}"
                )
            }
        }
    }

    /**
     * Each branch performs its side effect and yields a description string. That string is logged
     * together with the event's class name once the `when` finishes.
     */
    override fun obtainEvent(viewEvent: SubscriptionsScreenEvent) {
        val eventName = getEventName(viewEvent)
        val callParametersMap =
            when (viewEvent) {
                is SubscriptionsScreenEvent.OnPinProtectionPositiveClicked -> {
                    val activity = viewEvent.activity
                    val state = viewEvent.state
                    // The activity is handed on so that the purchase flow can be started from it
                    // after the PIN dialog is confirmed.
                    handlePinProtectionDialog(activity, state)
                    "with parameter: activity: $activity, state: $state"
                }

                is SubscriptionsScreenEvent.SubsButtonSelected -> {
                    selectSubscription(viewEvent.type)
                    "with parameter: viewEvent.type: ${viewEvent.type}"
                }

                is SubscriptionsScreenEvent.LogError -> {
                    // The error is logged in a coroutine and the event log below gets an empty
                    // parameter string.
                    viewModelScope.launch {
                        sessionLoggerService.logEvent(
                            "SubscriptionsViewModel | obtainEvent",
                            "Error open browse" + viewEvent.error.message,
                            true
                        )
                    }
                    ""
                }

                is SubscriptionsScreenEvent.OnRestoreClicked -> {
                    restorePurchases()
                    ""
                }

                is SubscriptionsScreenEvent.OnTermsOfUseClicked -> {
                    // Terms, privacy and purchase clicks only request the PIN dialog. The real
                    // action waits for `OnPinProtectionPositiveClicked` with the matching
                    // `PinProtectionState`.
                    sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.TERMS))
                    "send action: ShowPinProtectionDialog with parameter: PinProtectionState.TERMS"
                }

                is SubscriptionsScreenEvent.OnPrivacyPolicyClicked -> {
                    sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.PRIVACY))
                    "send action: ShowPinProtectionDialog with parameter: PinProtectionState.PRIVACY"
                }

                is SubscriptionsScreenEvent.onPurchaseClicked -> {
                    sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.PURCHASE))
                    "send action: ShowPinProtectionDialog with parameter: PinProtectionState.PURCHASE"
                }
            }
        sessionLoggerService.logViewEvent(className, eventName, callParametersMap)
    }

    private fun getEventName(event: SubscriptionsScreenEvent): String {
        // `canonicalName` is null for local or anonymous classes, so the simple name is used
        // instead. Example: "...SubscriptionsScreenEvent.OnRestoreClicked" becomes
        // "OnRestoreClicked", and a name without dots is returned whole.
        val canonicalName = event::class.java.canonicalName ?: event::class.java.simpleName
        return canonicalName.substringAfterLast(".")
    }

    /**
     * Receives the `PinProtectionState` that was passed into `ShowPinProtectionDialog`, so the
     * confirmed dialog resumes the action the user first tapped.
     */
    private fun handlePinProtectionDialog(activity: Activity, state: PinProtectionState) =
        viewModelScope.launch {
            when (state) {
                PinProtectionState.TERMS -> {
                    val url = resourcesProvider.getString(R.string.subscription_termsOfuse_url)
                    sendViewAction(SubscriptionsScreenAction.OpenBrowserUrl(url))
                    sessionLoggerService.logActionEvent(
                        className,
                        "handlePinProtectionDialog",
                        "OpenBrowserUrl",
                        "with parameter: $url"
                    )
                }

                PinProtectionState.PRIVACY -> {
                    val url = resourcesProvider.getString(R.string.subscription_privacyPolicy_url)
                    sendViewAction(SubscriptionsScreenAction.OpenBrowserUrl(url))
                    sessionLoggerService.logActionEvent(
                        className,
                        "handlePinProtectionDialog",
                        "OpenBrowserUrl",
                        "with parameter: $url"
                    )
                }

                // Loading is switched on here and switched off by `collectPurchaseResults` once a
                // result is emitted, not by this call. If `selectedSubs` is null, null is passed
                // on as the product.
                PinProtectionState.PURCHASE -> {
                    setLoadingState(true)
                    viewModelScope.launch {
                        paywallManager.startPurchase(activity, viewState?.selectedSubs)
                    }
                }
            }
        }

    /**
     * Uses a callback instead of a flow. A successful restore only clears loading; it does not
     * navigate back.
     */
    private fun restorePurchases() = viewModelScope.launch {
        setLoadingState(true)

        paywallManager.restorePurchases { result ->
            result.fold(onSuccess = {
                setLoadingState(false)
            }, onFailure = { error: Throwable ->
                setLoadingState(false)
                when (error) {
                    is PurchaseManagerException -> when (error.errorType) {
                        // These two manager errors share the store-specific generic message chosen
                        // by `getStoreErrorString`.
                        PurchaseError.NO_VALIDATION_ENDPOINT,
                        PurchaseError.NOT_INITIALIZED -> showError(getStoreErrorString())

                        PurchaseError.NO_NETWORK ->
                            showError(resourcesProvider.getString(R.string.no_internet_Connection))
                    }

                    else -> showError(error.message ?: getStoreErrorString())
                }
            })
            setLoadingState(false)
        }
    }

    /**
     * Huawei is checked before Samsung, and any other build target gets the generic Android
     * message.
     */
    internal fun getStoreErrorString(): String {
        return when {
            isHuaweiTarget(context) -> resourcesProvider.getString(R.string.purchase_error_unknown_huawai)
            isSamsungTarget(context) -> resourcesProvider.getString(R.string.purchase_error_unknown_galaxyStore)
            else -> resourcesProvider.getString(R.string.purchase_error_unknown_android)
        }
    }

    internal fun setLoadingState(isLoading: Boolean) =
        updateViewState {
            // Logging runs inside the update lambda before `copy` builds the new state, so it
            // reads the value `viewStates()` holds at that point.
            sessionLoggerService.logUpdatedViewState(
                className,
                logMessage = "setLoadingState",
                callParametersMap = "${viewStates().value}"
            )
            copy(isLoading = isLoading)
        }


    /**
     * Only records the choice; the purchase later reads `selectedSubs` from state when the PIN
     * dialog is confirmed.
     */
    private fun selectSubscription(type: PurchaseProductType) {
        updateViewState {
            copy(selectedSubs = type)
        }
        sessionLoggerService.logUpdatedViewState(
            className,
            logMessage = "selectSubscription",
            callParametersMap = "${viewStates().value}"
        )
    }


    /**
     * Errors reach the screen as a one-off dialog action rather than as a state field.
     */
    internal fun showError(errorMessage: String) {
        sendViewAction(SubscriptionsScreenAction.ShowErrorDialog(errorMessage))
        sessionLoggerService.logActionEvent(
            className,
            "showError",
            "ShowErrorDialog",
            "with parameter: $errorMessage"
        )
    }


    // Parses an ISO-8601 style period such as "P3D" or "P1W"; only days and weeks are supported.
    internal fun parseTrial(period: String?): TrialInfo? {
        // Returns null for null, empty or blank input, so a product without a trial shows no trial
        // text unless the debug setting enforces one.
        if (period.isNullOrBlank()) return null
        // Accepts only "P", one run of digits and one unit letter; combined periods such as
        // "P1W3D" do not match and yield null.
        val regex = Regex("^P(\\d+)([DWMY])$")
        val match = regex.matchEntire(period.trim()) ?: return null

        val (amount, unit) = match.destructured
        // Digits too large for an `Int`, for example "P99999999999D", make `toIntOrNull` return
        // null.
        val number = amount.toIntOrNull() ?: return null

        return when (unit) {
            "D" -> TrialInfo(number, TrialUnit.DAY)
            "W" -> TrialInfo(number, TrialUnit.WEEK)
            else -> null
        }
    }

    /**
     * Returns a string resource id, not the text itself; the id is stored in state and paired with
     * the count saved by `getTrialCount`.
     */
    internal fun formatTrial(info: TrialInfo): Int {
        // Example: a count of 1 gives ONE and a 1-day string, 7 gives MANY, and 2 weeks gives FEW
        // and a few-weeks string.
        val pluralForm = resolvePlural(info.count)

        return when (info.unit) {
            TrialUnit.DAY -> when (pluralForm) {
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.ONE -> R.string.subscription_freeOneTrialDay
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.FEW -> R.string.subscription_freeFewTrialDays
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.MANY -> R.string.subscription_freeManyTrialDays
            }

            TrialUnit.WEEK -> when (pluralForm) {
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.ONE -> R.string.subscription_freeOneTrialWeek
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.FEW -> R.string.subscription_freeFewTrialWeeks
                com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PluralForm.MANY -> R.string.subscription_freeManyTrialWeeks
            }
        }
    }

    // Slavic-style plural rules: 1/21/31 -> ONE, 2-4/22-24 -> FEW, everything else -> MANY.
    private fun resolvePlural(count: Int): PluralForm {
        // Kotlin's `%` keeps the sign, so a negative count gives negative remainders and falls to
        // MANY. `parseTrial` never produces one, since it only matches digits.
        val mod10 = count % 10
        val mod100 = count % 100

        return when {
            // The `mod100` checks send 11 and 12 to 14 to MANY even though their last digits are 1
            // or 2 to 4.
            mod10 == 1 && mod100 != 11 -> PluralForm.ONE
            mod10 in 2..4 && (mod100 !in 12..14) -> PluralForm.FEW
            else -> PluralForm.MANY
        }
    }


    /**
     * The debug setting from `DebugManager` overrides what the store reports. `EnforceTrial`
     * ignores the input, and `EnforceNoTrial` hides trial text even for a real trial.
     */
    internal fun getTrialText(originalText: Int?): Int? {
        return when (debugManager.trialEnforceType) {
            TrialEnforceType.EnforceTrial -> R.string.subscription_freeFewTrialDays
            TrialEnforceType.EnforceNoTrial -> null
            TrialEnforceType.DoNotEnforceTrial -> originalText
        }
    }

    /**
     * Must stay consistent with `getTrialText`.
     */
    internal fun getTrialCount(trialInfo: TrialInfo?): Int? {
        return when (debugManager.trialEnforceType) {
            // The forced count of 3 resolves to FEW, which matches the
            // `subscription_freeFewTrialDays` id forced in `getTrialText`.
            TrialEnforceType.EnforceTrial -> 3
            TrialEnforceType.EnforceNoTrial -> null
            TrialEnforceType.DoNotEnforceTrial -> trialInfo?.count
        }
    }
}
