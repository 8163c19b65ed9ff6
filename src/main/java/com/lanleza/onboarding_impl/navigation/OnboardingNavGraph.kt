/*
 * Registers each onboarding step as a navigation destination and connects it to the shared view
 * model. The host owns the continue and skip counter maps, and each destination reads only its own
 * route's entry. Because the maps are snapshot state, a change to an entry recomposes the
 * destination that read it, which then passes the new count to its step. Steps report choices as
 * obtainEvent events and move forward through navigateTo or confirmLanguageAndNavigate, so the
 * order of steps is fixed by the lambdas here. Steps that can block continue report this through
 * onCanContinueChanged, tagged with their route.
 */
package com.lanleza.onboarding_impl.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.screens.childgender.ChildGenderStep
import com.lanleza.onboarding_impl.screens.enjoystories.EnjoyStoriesStep
import com.lanleza.onboarding_impl.screens.entername.EnterNameStep
import com.lanleza.onboarding_impl.screens.importantvalues.ImportantValuesStep
import com.lanleza.onboarding_impl.screens.language.ChooseLanguageStep
import com.lanleza.onboarding_impl.screens.maincharacter.MainCharacterStep
import com.lanleza.onboarding_impl.screens.noai.NoAIContentStep
import com.lanleza.onboarding_impl.screens.notifications.NotificationsStep
import com.lanleza.onboarding_impl.screens.storypage.StoryPageStep
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel
import com.lanleza.onboarding_impl.viewmodel.model.SharedOnboardingEvent
import com.lanleza.onboarding_impl.viewmodel.model.SharedOnboardingState

/**
 * All onboarding composable destinations in one place.
 *
 * Nickname logic lives in [SharedOnboardingViewModel] — pass resolveName directly.
 */
internal fun NavGraphBuilder.onboardingNavGraph(
    sharedVM: SharedOnboardingViewModel,
    sharedState: SharedOnboardingState?,
    continueTriggers: SnapshotStateMap<OnboardingRoute, Int>,
    skipTriggers: SnapshotStateMap<OnboardingRoute, Int>,
    onCanContinueChanged: (OnboardingRoute, Boolean) -> Unit,
) {

    // ── lang ──────────────────────────────────────────────────────────────────
    // languageStepLocale is passed on, falling back to English.
    composable(OnboardingRoute.LANGUAGE.route) {
        val initLocale = sharedState?.languageStepLocale?.code ?: "en"
        // A route with no entry yet reads as 0, so the step always gets a number, even before any
        // tap has been counted.
        val trigger = continueTriggers[OnboardingRoute.LANGUAGE] ?: 0
        // Each pick sends SetLocale right away. Continue goes through confirmLanguageAndNavigate
        // rather than navigateTo, so moving on from this step is handled inside the view model.
        ChooseLanguageStep(
            languageStepLocale = initLocale,
            continueClickTrigger = trigger,
            onLanguageSelected = { locale -> sharedVM.obtainEvent(SharedOnboardingEvent.SetLocale(locale)) },
            onContinueReady = { sharedVM.confirmLanguageAndNavigate() },
        )
    }

    // ── noAI ──────────────────────────────────────────────────────────────────
    composable(OnboardingRoute.NO_AI.route) {
        // The label passed to trackScrollShown tells this step's event apart from the "hero" and
        // "storyPage" ones. This destination passes no trigger and no navigation callback.
        NoAIContentStep(onScrollShown = { sharedVM.trackScrollShown("noAI") })
    }

    // ── heroIntro ─────────────────────────────────────────────────────────────
    composable(OnboardingRoute.MAIN_CHARACTER.route) {
        MainCharacterStep(onScrollShown = { sharedVM.trackScrollShown("hero") })
    }

    // ── ENTER_NAME ────────────────────────────────────────────────────────────
    composable(OnboardingRoute.ENTER_NAME.route) {
        val trigger = continueTriggers[OnboardingRoute.ENTER_NAME] ?: 0
        // The name is stored through SetChildName, and continue always leads to CHILD_GENDER.
        EnterNameStep(
            continueClickTrigger = trigger,
            onNameSubmitted = { sharedVM.obtainEvent(SharedOnboardingEvent.SetChildName(it)) },
            onContinue = { sharedVM.navigateTo(OnboardingRoute.CHILD_GENDER) },
        )
    }

    // ── CHILD_GENDER ──────────────────────────────────────────────────────────
    composable(OnboardingRoute.CHILD_GENDER.route) {
        val trigger = continueTriggers[OnboardingRoute.CHILD_GENDER] ?: 0
        // Each gender pick sends SetChildGender, and continue leads to STORY_PAGE.
        ChildGenderStep(
            continueClickTrigger = trigger,
            onGenderSelected = { sharedVM.obtainEvent(SharedOnboardingEvent.SetChildGender(it)) },
            onContinueReady = { sharedVM.navigateTo(OnboardingRoute.STORY_PAGE) },
        )
    }

    // ── storyPage ─────────────────────────────────────────────────────────────
    // collectAsState recomposes this step when name/gender changes.
    composable(OnboardingRoute.STORY_PAGE.route) {
        // The collected state can be null, which is why the step arguments below have fallbacks.
        val vs by sharedVM.viewStates().collectAsState()

        // Until a state is emitted, the page shows GenderModel.Boy and an empty name. resolveName
        // is passed as a method reference with its full result, while the values step keeps only
        // its first component.
        StoryPageStep(
            gender = vs?.childGender ?: GenderModel.Boy,
            name = vs?.childName ?: "",
            resolveName = sharedVM::resolveName,
            onScrollShown = { sharedVM.trackScrollShown("storyPage") },
        )
    }

    // ── values ────────────────────────────────────────────────────────────────
    // Skip and continue both navigate to ENJOY_STORIES.
    composable(OnboardingRoute.IMPORTANT_VALUES.route) {
        // This reads the sharedState argument given to this builder rather than collecting
        // viewStates as the story page does. It falls back to GenderModel.Boy when there is no
        // state.
        val gender = sharedState?.childGender ?: GenderModel.Boy
        val contTrigger = continueTriggers[OnboardingRoute.IMPORTANT_VALUES] ?: 0
        val skipTrigger = skipTriggers[OnboardingRoute.IMPORTANT_VALUES] ?: 0
        // The resolveName lambda passes on only .first of the view model's result, so this step
        // never sees the second component.
        ImportantValuesStep(
            childGender = gender,
            resolveName = { sharedVM.resolveName(it).first },
            continueClickTrigger = contTrigger,
            skipClickTrigger = skipTrigger,
            onSkipReady = { sharedVM.navigateTo(OnboardingRoute.ENJOY_STORIES) },
            onContinueReady = { sharedVM.navigateTo(OnboardingRoute.ENJOY_STORIES) },
            onCanContinueChanged = { onCanContinueChanged(OnboardingRoute.IMPORTANT_VALUES, it) },
        )
    }

    // ── enjoy ─────────────────────────────────────────────────────────────────
    composable(OnboardingRoute.ENJOY_STORIES.route) {
        val contTrigger = continueTriggers[OnboardingRoute.ENJOY_STORIES] ?: 0
        val skipTrigger = skipTriggers[OnboardingRoute.ENJOY_STORIES] ?: 0
        // The canContinue flag is reported under the ENJOY_STORIES key, so the host can keep it
        // apart from the IMPORTANT_VALUES flag.
        EnjoyStoriesStep(
            continueClickTrigger = contTrigger,
            skipClickTrigger = skipTrigger,
            onSkipReady = { sharedVM.navigateTo(OnboardingRoute.NOTIFICATIONS) },
            onContinueReady = { sharedVM.navigateTo(OnboardingRoute.NOTIFICATIONS) },
            onCanContinueChanged = { onCanContinueChanged(OnboardingRoute.ENJOY_STORIES, it) },
        )
    }

    // ── notifications ─────────────────────────────────────────────────────────
    // Continue (after the permission answer) and skip both navigate to LOADING.
    composable(OnboardingRoute.NOTIFICATIONS.route) {
        val contTrigger = continueTriggers[OnboardingRoute.NOTIFICATIONS] ?: 0
        val skipTrigger = skipTriggers[OnboardingRoute.NOTIFICATIONS] ?: 0
        // Unlike the values and enjoy steps, this step gets no onCanContinueChanged callback.
        NotificationsStep(
            continueClickTrigger = contTrigger,
            skipClickTrigger = skipTrigger,
            onContinueReady = { sharedVM.navigateTo(OnboardingRoute.LOADING) },
            onSkipReady = { sharedVM.navigateTo(OnboardingRoute.LOADING) },
        )
    }

    // ── loading ───────────────────────────────────────────────────────────────
    // Reaching the loading screen starts the progress that ends onboarding on the paywall.
    composable(OnboardingRoute.LOADING.route) { entry ->
        LaunchedEffect(Unit) { sharedVM.obtainEvent(SharedOnboardingEvent.LoadingReached) }
        // The receiver and the back stack entry from the composable lambda are passed through. The
        // LaunchedEffect above, keyed on Unit, runs once each time this destination enters
        // composition, not on every recomposition.
        onboardingLoadingComposable(this, entry)
    }
}
