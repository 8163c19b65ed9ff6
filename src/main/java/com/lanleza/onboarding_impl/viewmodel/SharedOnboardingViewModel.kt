/*
 * Keeps the state shared by every onboarding screen: chosen locale, child name and gender, music
 * switch and loading progress, and turns screen calls into navigation actions and analytics
 * events. On creation it marks onboarding as started and seeds the picked and confirmed locales
 * from the current app locale. Screens send SharedOnboardingEvent values through obtainEvent or
 * call the public methods directly. Changing language after a child was entered clears that child.
 * The loading step stores completion in preferences and then hands off to subscriptions.
 */
package com.lanleza.onboarding_impl.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Child
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.navigation.OnboardingRoute
import com.lanleza.onboarding_impl.viewmodel.model.OnboardingNavAction
import com.lanleza.onboarding_impl.viewmodel.model.SharedOnboardingEvent
import com.lanleza.onboarding_impl.viewmodel.model.SharedOnboardingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class SharedOnboardingViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val audioPlayerService: AudioPlayerService,
    private val appLocaleManager: AppLocaleManager,
    private val analyticsTracker: AnalyticsTracker,
    private val replaceNameUseCase: ReplaceNameUseCase,
) : BaseSharedViewModel<SharedOnboardingState, OnboardingNavAction, SharedOnboardingEvent>(
    SharedOnboardingState(),
) {

    init {
        preferencesManager.hasStartedOnboarding = true
        val locale = appLocaleManager.locale
        // Reapplies the stored locale, so the app runs in it from the first screen.
        appLocaleManager.updateLocale(locale)
        val systemLocale = appLocaleManager.systemLocale
        updateViewState {
            copy(
                pickedLocale = locale,
                confirmedLocale = locale,
                deviceLocale = systemLocale,
            )
        }
    }

    /**
     * Returns the text twice when the state, name or gender is missing. Otherwise it returns the
     * use case's declined-name result for the picked locale's language. Any gender other than Boy
     * is passed as FEMALE.
     */
    fun resolveName(text: String): Pair<String, String> {
        val state = viewStates().value ?: return text to text
        val name = state.childName ?: return text to text
        val gender = state.childGender ?: return text to text
        return replaceNameUseCase.replaceNameInTextWithDeclinedName(
            child = Child(
                name = name,
                gender = if (gender == GenderModel.Boy) Gender.MALE else Gender.FEMALE,
            ),
            text = text,
            language = state.pickedLocale.code,
        )
    }

    fun navigateTo(route: OnboardingRoute) {
        sendViewAction(OnboardingNavAction.NavigateTo(route))
    }

    fun navigateBack() {
        sendViewAction(OnboardingNavAction.NavigateBack)
    }

    fun navigateToSubscriptions() {
        sendViewAction(OnboardingNavAction.NavigateToSubscriptions)
    }

    /**
     * The child data is cleared only when a locale was confirmed before and the pick now differs.
     * For example, confirmed en and picked de clears a stored name, while a repeat confirm of en
     * keeps it. Name and gender are cleared in both preferences and state.
     */
    fun confirmLanguageAndNavigate() {
        val state = viewStates().value ?: return

        if (state.confirmedLocale != null && state.pickedLocale != state.confirmedLocale) {
            if (state.childName.orEmpty().isNotEmpty() || state.childGender != null) {
                preferencesManager.childName = null
                preferencesManager.childGender = null
                updateViewState {
                    copy(
                        childName = null,
                        childGender = null
                    )
                }
            }
        }

        // Read from the snapshot taken at entry, so it is the locale picked when the call began.
        val newLocale = state.pickedLocale

        appLocaleManager.updateLocale(newLocale)

        // The two locale slots after the device locale both take the newly confirmed locale
        updateViewState {
            copy(
                isMusicOn,
                childName,
                childGender,
                pickedLocale,
                deviceLocale,
                newLocale,
                newLocale,
            )
        }
        sendViewAction(OnboardingNavAction.NavigateTo(OnboardingRoute.NO_AI))
    }

    /**
     * Steps back by enum order, so OnboardingRoute entries must be declared in screen order.
     * Nothing happens on LANGUAGE or on the first entry.
     */
    fun handleBackNavigation(currentRoute: OnboardingRoute) {
        if (currentRoute == OnboardingRoute.LANGUAGE) return
        val state = viewStates().value ?: return
        val previous = OnboardingRoute.entries.getOrNull(currentRoute.ordinal - 1) ?: return
        // Returning to the language screen makes the current pick the confirmed one. A later
        // confirm then compares the next pick against it.
        if (previous == OnboardingRoute.LANGUAGE) {
            updateViewState { copy(confirmedLocale = state.pickedLocale) }
        }
        // Only routes with a positive stepIndex reapply the picked locale before going back.
        if (previous.stepIndex > 0) {
            appLocaleManager.updateLocale(state.pickedLocale)
        }
        sendViewAction(OnboardingNavAction.NavigateBack)
    }

    fun trackScrollShown(screen: String) {
        analyticsTracker.track(OnboardingAnalyticsEvent.ScrollShown(screen))
    }

    fun trackNoAICompleted() {
        analyticsTracker.track(OnboardingAnalyticsEvent.NoAICompleted)
    }

    fun trackHeroCompleted() {
        analyticsTracker.track(OnboardingAnalyticsEvent.HeroCompleted)
    }

    fun trackStoryPageCompleted() {
        analyticsTracker.track(OnboardingAnalyticsEvent.StoryPageCompleted)
    }

    private var loadingJob: Job? = null
    /**
     * Total time spread across the ten progress steps, not counting the fade delays below.
     */
    private val waitingDurationMs = 5000L
    fun startLoadingProgress() {
        // Any earlier run is cancelled first, so a repeated LoadingReached restarts progress
        // instead of running twice; the view model's scope cancels it when the view model is
        // cleared.
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            // Random step sizes make progress uneven. Each step's delay is its share of the sum
            // times 5000 ms. For example, n = 50 with sum = 1000 waits 250 ms and adds 0.05
            // progress. The last step always reaches exactly 1.0, and the whole run takes about
            // 5000 ms.
            val randomNumbers = List(10) { (10..200).random() }
            val sum = randomNumbers.sum()
            var accumulated = 0
            for (n in randomNumbers) {
                val proportion = n.toFloat() / sum
                val time = (proportion * waitingDurationMs).toLong()
                delay(time)
                accumulated += n
                val newProgress = accumulated.toFloat() / sum
                updateViewState { copy(loadingProgress = newProgress) }
            }
            // A pause at full progress, then the fade flag is set. A further 500 ms lets the fade
            // play before navigating.
            delay(600L)
            updateViewState {
                copy(
                    isLoadingFadingOut = true
                )
            }

            delay(500L)
            // Written before navigation, so a restart after this point skips onboarding.
            preferencesManager.shouldShowOnboarding = false
            preferencesManager.isOnboardingCompleted = true
            sendViewAction(OnboardingNavAction.NavigateToSubscriptions)
        }
    }

    override fun obtainEvent(viewEvent: SharedOnboardingEvent) {
        when (viewEvent) {
            is SharedOnboardingEvent.ToggleMusic -> {
                handleMusicToggled()
            }

            is SharedOnboardingEvent.CheckSoundButtonState -> {
                handleCheckSoundButtonState()
            }
            is SharedOnboardingEvent.SetChildName -> {
                updateViewState { copy(childName = viewEvent.name) }
            }

            is SharedOnboardingEvent.SetChildGender -> {
                updateViewState { copy(childGender = viewEvent.gender) }
            }

            is SharedOnboardingEvent.SetLocale -> {
                updateViewState { copy(pickedLocale = viewEvent.locale) }
            }

            is SharedOnboardingEvent.LoadingReached -> {
                startLoadingProgress()
            }
            is SharedOnboardingEvent.ApplyPickedLocale -> {
                // Does nothing if there is no state yet.
                viewStates().value?.pickedLocale?.let { locale ->
                    appLocaleManager.updateLocale(locale)
                }
            }
        }
    }

    /**
     * Flips the stored flag and saves it. It also updates the audio service and the state
     * together, so all three agree.
     */
    private fun handleMusicToggled() {
        updateViewState {
            val isMusicOn = !this.isMusicOn
            preferencesManager.musicEnabled = isMusicOn
            audioPlayerService.setMusicEnabled(isMusicOn)
            copy(isMusicOn = isMusicOn)
        }
    }

    /**
     * Syncs the button with the saved music setting, which may have changed since the state was
     * built.
     */
    private fun handleCheckSoundButtonState() {
        val isEnabled = preferencesManager.musicEnabled
        updateViewState { copy(isMusicOn = isEnabled) }
    }
}
