/*
 * Drives a subscription paywall screen and connects the view to PaywallManager. On creation it
 * records that the screen was shown, selects the yearly term and starts two collectors: one turns
 * plan emissions into button prices and trial strings, and one turns purchase results into error
 * dialogs or a back navigation. View events enter through obtainEvent, which sends each one to a
 * handler and logs it. Purchase, privacy and terms taps first ask the view for a PIN dialog, and
 * only that dialog's positive callback purchases or opens a link.
 */
package com.lanleza.paywall_impl.ui.viewmodel

import android.app.Activity
import android.content.Context
import com.ixreren.purchases_books.model.SubscriptionPlansState
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.AbTestEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isHuaweiTarget
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isSamsungTarget
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseError
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseManagerException
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseErrorResultType
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseException
import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.PluralForm
import com.lanleza.paywall_impl.ui.viewmodel.model.SubsButtonModel
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenAction
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenState
import com.lanleza.paywall_impl.ui.viewmodel.model.TrialInfo
import com.lanleza.paywall_impl.ui.viewmodel.model.TrialUnit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt supplies the collaborators; the application Context is used only for the dev, Huawei and
 * Samsung target checks.
 */
internal class SubscriptionsViewModel @Inject constructor(
    private val paywallManager: PaywallManager,
    private val peopleTriedCountManager: PeopleTriedCountManager,
    private val resourcesProvider: ResourceProvider,
    private val sessionLoggerService: SessionLoggerService,
    private val logger: Logger,
    private val preferencesManager: PreferencesManager,
    private val debugManager: DebugManager,
    private val analyticsTracker: AnalyticsTracker,
    @ApplicationContext private val context: Context,
) : BaseSharedViewModel<
        SubscriptionsScreenState,
        SubscriptionsScreenAction,
        SubscriptionsScreenEvent
        >(
    initialState = SubscriptionsScreenState(),
) {
    // Runtime simple class name, used as the tag for view-event logs and logger calls.
    private val className = javaClass.simpleName

    init {
        // Written on every creation of this view model, before any plan or purchase data arrives.
        preferencesManager.isFirstSubscriptionShown = true
        // Seeds the state before the collectors start, so the purchase fallback and the trial
        // check read YEARLY until the user picks another term.
        updateViewState {
            copy(
                peopleTriedCount = peopleTriedCountManager.number,
                selectedSubs = SubscriptionTerm.YEARLY,
            )
        }
        // Both calls launch collectors in viewModelScope that keep running until that scope ends;
        // the plan collector starts first.
        getSubscriptionInfo()
        collectPurchaseResults()
    }

    //@formatter:off
    override fun obtainEvent(viewEvent: SubscriptionsScreenEvent) {
        val eventName = getEventName(viewEvent)
        // Each branch runs its side effect and then yields the data string for the log; events
        // with nothing worth recording yield an empty string.
        val logData = when (viewEvent) {
            is SubscriptionsScreenEvent.onPurchaseClicked -> {
                // No purchase starts here; the view shows the PIN dialog and returns
                // OnPinProtectionPositiveClicked with PinProtectionState.PURCHASE.
                sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.PURCHASE)); ""
            }
            is SubscriptionsScreenEvent.OnAppResumed -> {handleAppResumed(); ""}
            is SubscriptionsScreenEvent.OnPrivacyPolicyClicked ->{sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.PRIVACY)); ""}
            is SubscriptionsScreenEvent.OnTermsOfUseClicked -> {sendViewAction(SubscriptionsScreenAction.ShowPinProtectionDialog(PinProtectionState.TERMS)); ""}
            is SubscriptionsScreenEvent.OnRestoreClicked ->{restorePurchases(); ""}
            is SubscriptionsScreenEvent.LogError -> {
                // Browser-open failures go to the session log as errors in their own coroutine,
                // apart from the view-event log below.
                viewModelScope.launch {
                    sessionLoggerService.logEvent(
                        tag = "SubscriptionsViewModel | obtainEvent",
                        message = "Error open browse: ${viewEvent.error.message}", isError = true
                    )
                }; ""
            }
            is SubscriptionsScreenEvent.SubsButtonSelected -> {selectSubscription(viewEvent.term); "term: ${viewEvent.term}"}
            is SubscriptionsScreenEvent.OnPinProtectionPositiveClicked ->{handlePinProtectionDialog(activity = viewEvent.activity,state =viewEvent.state); "activity: ${viewEvent.activity}, state: ${viewEvent.state}"}
        }
        // Runs after whichever branch matched, so each event is logged once with its name and data
        // string.
        sessionLoggerService.logViewEvent(className = className, eventName = eventName, logData)
    }

    // For the nested event OnRestoreClicked, the canonical name ends in
    // "SubscriptionsScreenEvent.OnRestoreClicked" and substringAfterLast(".") leaves
    // "OnRestoreClicked"; simpleName covers classes that have no canonical name.
    private fun getEventName(event: SubscriptionsScreenEvent): String =
        (event::class.java.canonicalName ?: event::class.java.simpleName).substringAfterLast(".")

    private fun handlePinProtectionDialog(activity: Activity?, state: PinProtectionState) =
        viewModelScope.launch {
            when (state) {
                PinProtectionState.PURCHASE -> {
                    // The purchase flow needs an Activity; with none the coroutine ends before the
                    // loading flag is set.
                    if (activity == null) return@launch
                    // This loading flag is cleared in collectPurchaseResults when
                    // purchaseResultFlow emits, not in this method.
                    setLoadingState(true)
                    viewModelScope.launch {
                        // Uses YEARLY if viewState is null; the outcome is not read here and
                        // arrives through purchaseResultFlow.
                        paywallManager.purchase(
                            product = viewState?.selectedSubs ?: SubscriptionTerm.YEARLY,
                            activity = activity
                        )
                    }
                }

                PinProtectionState.PRIVACY -> {
                    // The link text comes from string resources and is sent to the view, which
                    // opens it.
                    val url = resourcesProvider.getString(R.string.subscription_privacyPolicy_url)
                    sendViewAction(SubscriptionsScreenAction.OpenBrowserUrl(url))
                }

                PinProtectionState.TERMS -> {
                    val url = resourcesProvider.getString(R.string.subscription_termsOfuse_url)
                    sendViewAction(SubscriptionsScreenAction.OpenBrowserUrl(url))
                }
            }
        }

    // Unlike purchase, restore has no PIN step, and its outcome comes through a callback rather
    // than purchaseResultFlow.
    private fun restorePurchases() {
        viewModelScope.launch {
            setLoadingState(true)
            paywallManager.restorePurchases { result ->
                result
                    .onSuccess {
                        // Success closes the screen with purchaseSuccessful = true, the same
                        // action a completed purchase sends.
                        setLoadingState(false)
                        sendViewAction(
                            SubscriptionsScreenAction.SuccessBackNavigation(
                                purchaseSuccessful = true
                            )
                        )
                    }
                    .onFailure { e ->
                        setLoadingState(false)
                        when (e) {
                            is PurchaseManagerException -> {
                                // NO_NETWORK shows the connection message; NOT_INITIALIZED and
                                // NO_VALIDATION_ENDPOINT share the store-specific generic message.
                                when (e.errorType) {
                                    PurchaseError.NO_NETWORK ->
                                        showError(resourcesProvider.getString(R.string.no_internet_Connection))

                                    PurchaseError.NOT_INITIALIZED,
                                    PurchaseError.NO_VALIDATION_ENDPOINT ->
                                        showError(getStoreErrorString())
                                }
                            }

                            else -> {
                                // Any other exception shows its own message, or the store message
                                // when it has none.
                                showError(e.message ?: getStoreErrorString())
                            }
                        }
                    }
                // Runs when restorePurchases returns, apart from the callback branches, which also
                // clear the flag themselves.
                setLoadingState(false)
            }
        }
    }
    //@formatter:on

    //region collect purchase results

    private fun collectPurchaseResults() = viewModelScope.launch {
        // Each emitted Result is handled with onSuccess and onFailure.
        paywallManager.purchaseResultFlow.collectLatest {
            it.onSuccess {
                setLoadingState(false)
                // A free trial counts as started when the selected term has trial text, e.g.
                // YEARLY selected with yearsTrialText set from a "P3D" period; a null viewState
                // counts as no trial.
                val isFreeTrialStarted =
                    (viewState?.selectedSubs == SubscriptionTerm.MONTHLY && viewState?.monthsTrialText != null) ||
                            (viewState?.selectedSubs == SubscriptionTerm.YEARLY && viewState?.yearsTrialText != null)
                if (isFreeTrialStarted) {
                    track(analyticsTracker, AbTestEvent.FreeTrialStarted)
                }
                sendViewAction(SubscriptionsScreenAction.SuccessBackNavigation(purchaseSuccessful = true))
            }

            it.onFailure { throwable ->
                setLoadingState(false)
                // Only PurchaseException is mapped to a message; any other throwable just clears
                // loading.
                when (throwable) {
                    is PurchaseException -> when (throwable.type) {
                        // A cancelled purchase shows nothing, since loading is already cleared
                        // above.
                        PurchaseErrorResultType.CANCELED -> {}

                        // A null type is handled the same way as UNKNOWN.
                        PurchaseErrorResultType.UNKNOWN,
                        null -> showError(getStoreErrorString())

                        PurchaseErrorResultType.INTERNET_CONNECTION_ERROR -> showError(
                            resourcesProvider.getString(R.string.no_internet_Connection)
                        )

                        // PURCHASED_EARLIER shows the exception's own message, falling back to the
                        // store message.
                        PurchaseErrorResultType.PURCHASED_EARLIER -> {
                            showError(throwable.message ?: getStoreErrorString())
                        }

                        PurchaseErrorResultType.PURCHASE_INFO_ERROR -> showError(
                            resourcesProvider.getString(R.string.purchase_error_unableToGetProductsInfo)
                        )

                        // DEV_ERROR falls back to a fixed English text instead of a string
                        // resource.
                        PurchaseErrorResultType.DEV_ERROR -> showError(
                            throwable.message ?: "An unknown error occurred"
                        )
                    }
                }
            }
        }
    }

    //endregion


    private fun getSubscriptionInfo() = viewModelScope.launch {
        // Uses collect, so every emission is handled in order: Loading sets the flag, Ready fills
        // the buttons, Failed shows an error.
        paywallManager.subscriptionPlansFlow
            .collect { plans ->
                logger.d(className, "subscriptionPlansFlow emitted: $plans")
                when (plans) {
                    is SubscriptionPlansState.Ready -> {
                        // A period turns into TrialInfo and then into a string resource id; a
                        // missing or unsupported period gives null for both, so the term shows no
                        // trial.
                        val monthlyTrial = parseTrial(plans.monthly.freeTrialPeriod)
                        val monthlyTrialRawText = monthlyTrial?.let { formatTrial(it) }

                        val yearlyTrial = parseTrial(plans.yearly.freeTrialPeriod)
                        val yearlyTrialRawText = yearlyTrial?.let { formatTrial(it) }

                        // Ready also ends loading. For a discount percent of 40 the yearly label
                        // is "-40%". On dev targets the trial text and count pass through the
                        // DebugManager overrides; on other targets the parsed values are used as
                        // they are.
                        updateViewState {
                            copy(
                                isLoading = false,
                                monthsButton = SubsButtonModel(
                                    title = plans.monthly.price.orEmpty(),
                                    subtitle = null,
                                    discount = null
                                ),
                                yearsButton = SubsButtonModel(
                                    title = plans.yearly.price.orEmpty(),
                                    subtitle = plans.yearlyDiscount?.formattedMonthlyEquivalent,
                                    discount = plans.yearlyDiscount?.let { "-${it.percent}%" }
                                ),

                                monthsTrialText = if (context.isDevTarget()) getTrialText(
                                    originalText = monthlyTrialRawText
                                ) else monthlyTrialRawText,
                                monthsTrialCount = if (context.isDevTarget()) getTrialCount(
                                    trialInfo = monthlyTrial
                                ) else monthlyTrial?.count,
                                yearsTrialCount = if (context.isDevTarget()) getTrialCount(
                                    trialInfo = yearlyTrial
                                ) else yearlyTrial?.count,
                                yearsTrialText = if (context.isDevTarget()) getTrialText(
                                    originalText = yearlyTrialRawText
                                ) else yearlyTrialRawText,
                            )
                        }
                    }

                    is SubscriptionPlansState.Failed -> {
                        // The failure reason goes only to the logger; the user sees the generic
                        // store message.
                        logger.e(className, "subscription plans failed: ${plans.reason}")
                        setLoadingState(false)
                        showError(getStoreErrorString())
                    }

                    is SubscriptionPlansState.Loading -> setLoadingState(true)
                }
            }
    }


    //region helpers

    private fun getStoreErrorString(): String =
        when {
            // Huawei is checked before Samsung and the first match wins; other targets get the
            // Android message.
            context.isHuaweiTarget() -> resourcesProvider.getString(R.string.purchase_error_unknown_huawai)
            context.isSamsungTarget() -> resourcesProvider.getString(R.string.purchase_error_unknown_galaxyStore)
            else -> resourcesProvider.getString(R.string.purchase_error_unknown_android)
        }

    private fun handleAppResumed() {
        // Runs on each OnAppResumed event, and PaywallManager decides whether a pending purchase
        // counts as stale.
        paywallManager.cancelStalePurchaseIfNeeded()
    }

    private fun setLoadingState(isLoading: Boolean) {
        updateViewState { copy(isLoading = isLoading) }
    }

    private fun selectSubscription(term: SubscriptionTerm) {
        updateViewState { copy(selectedSubs = term) }
    }

    private fun showError(errorMessage: String) {
        sendViewAction(SubscriptionsScreenAction.ShowErrorDialog(errorMessage))
    }


    //region formatting

    // Parses an ISO 8601 period such as "P3D"; only day and week units are supported.
    private fun parseTrial(period: String?): TrialInfo? {
        // Null, empty or whitespace-only periods give no trial.
        if (period.isNullOrBlank()) return null

        // M and Y match the pattern but are rejected by the unit check below, so monthly or yearly
        // trial periods give null.
        val regex = Regex("""^P(\d+)([DWMY])$""")
        val match = regex.matchEntire(period.trim())

        return match?.let {
            val (countStr, unitStr) = match.destructured
            // Digits too large for an Int, such as "P99999999999D", make toIntOrNull fail and the
            // whole parse return null.
            val count = countStr.toIntOrNull() ?: return null

            val unit = when (unitStr) {
                "D" -> TrialUnit.DAY
                "W" -> TrialUnit.WEEK
                else -> return null
            }
            // Example: "P2W" gives TrialInfo(count = 2, unit = WEEK).
            TrialInfo(count = count, unit = unit)
        }
    }

    // Returns a string resource id, not text. Example: "P3D" gives count 3, resolvePlural gives
    // FEW, and the result is subscription_freeFewTrialDays.
    private fun formatTrial(info: TrialInfo): Int {
        val form = resolvePlural(info.count)

        @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
        return when (info.unit) {
            TrialUnit.DAY -> when (form) {
                PluralForm.ONE -> R.string.subscription_freeOneTrialDay
                PluralForm.FEW -> R.string.subscription_freeFewTrialDays
                PluralForm.MANY -> R.string.subscription_freeManyTrialDays
            }

            TrialUnit.WEEK -> when (form) {
                PluralForm.ONE -> R.string.subscription_freeOneTrialWeek
                PluralForm.FEW -> R.string.subscription_freeFewTrialWeeks
                PluralForm.MANY -> R.string.subscription_freeManyTrialWeeks
            }
        }
    }

    // Plural category by the last digits: one (1, 21, ...), few (2-4, 22-24, ...), many (the rest).
    private fun resolvePlural(count: Int): PluralForm = when {
        // 1 and 21 are ONE; 11 has last digit 1 but ends in 11, so it falls through to MANY.
        count % 10 == 1 && count % 100 != 11 -> PluralForm.ONE
        // 22 is FEW; 12 has last digit 2 but ends in 12, so it is MANY, and 0 and 5 are MANY as
        // well.
        count % 10 in 2..4 && (count % 100 !in 12..14) -> PluralForm.FEW
        else -> PluralForm.MANY
    }

    // Used only on dev targets. EnforceTrial shows the few-days string even when the store offers
    // no trial, and EnforceNoTrial hides the trial.
    private fun getTrialText(originalText: Int?): Int? = when (debugManager.trialEnforceType) {
        TrialEnforceType.EnforceTrial -> R.string.subscription_freeFewTrialDays
        TrialEnforceType.EnforceNoTrial -> null
        TrialEnforceType.DoNotEnforceTrial -> originalText
    }

    private fun getTrialCount(trialInfo: TrialInfo?): Int? = when (debugManager.trialEnforceType) {
        // The forced count of 3 falls in the FEW category, matching the string getTrialText
        // forces.
        TrialEnforceType.EnforceTrial -> 3
        TrialEnforceType.EnforceNoTrial -> null
        TrialEnforceType.DoNotEnforceTrial -> trialInfo?.count
    }

    //endregion

    //region analytics

    fun trackPaywallClosed(reason: String) {
        // The one public method here; the caller supplies the close reason, and it is sent as a
        // PaywallClosed event.
        track(analyticsTracker, OnboardingAnalyticsEvent.PaywallClosed(reason))
    }

//endregion

//endregion

}
