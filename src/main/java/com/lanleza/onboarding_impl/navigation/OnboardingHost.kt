/*
 * Connects the onboarding steps to one shared view model and one nav controller. Navigation runs
 * one way: steps and host buttons call the view model, which emits actions, and this host turns
 * them into nav moves or the outer callbacks. The host's buttons reach a step only through
 * counters kept per route. Each press bumps the counter of the visible route, and the step reacts
 * to the new value. Steps report back through canContinue whether Continue may be enabled. The
 * current route, read from the back stack, decides the progress bar, back handling and which
 * buttons appear.
 */
package com.lanleza.onboarding_impl.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonSize
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel
import com.lanleza.onboarding_impl.viewmodel.model.OnboardingNavAction

/**
 * Hosts the onboarding steps: their graph, the Continue and Skip buttons that press the visible
 * step's triggers, back, and the view model's navigation. The view model is made when onboarding
 * opens, not before: it marks onboarding as started. Onboarding ends on [onSubscriptions] (the
 * paywall) or [onComplete]; [onSettings] opens the app's settings.
 */
@Composable
internal fun OnboardingHost(onSubscriptions: () -> Unit, onComplete: () -> Unit, onSettings: () -> Unit) {
    val sharedVM: SharedOnboardingViewModel = hiltViewModel()
    val sharedState by sharedVM.viewStates().collectAsState()
    val navController = rememberNavController()
    // These are counters, not booleans, so a second press on the same step still changes the value
    // and starts the step's effect again.
    val continueTriggers = remember { mutableStateMapOf<OnboardingRoute, Int>() }
    val skipTriggers = remember { mutableStateMapOf<OnboardingRoute, Int>() }
    // A route with no entry counts as allowed, so Continue stays enabled until a step reports
    // otherwise.
    val canContinue = remember { mutableStateMapOf<OnboardingRoute, Boolean>() }
    val entry by navController.currentBackStackEntryAsState()
    // While this is null, the progress bar, the back handler and both buttons are all left out.
    val route = OnboardingRoute.fromRoute(entry?.destination?.route)

    // Keyed on the view model instance, so collection starts once and does not restart on
    // recomposition.
    LaunchedEffect(sharedVM) {
        sharedVM.viewActions().collect { action ->
            // A step takes a trigger above 0 as a press whenever it is shown, so each move starts
            // the triggers over.
            continueTriggers.clear()
            skipTriggers.clear()
            when (action) {
                is OnboardingNavAction.NavigateTo -> navController.navigate(action.route.route)
                OnboardingNavAction.NavigateBack -> navController.popBackStack()
                OnboardingNavAction.NavigateToSubscriptions -> onSubscriptions()
                OnboardingNavAction.CompleteOnboarding -> onComplete()
                OnboardingNavAction.NavigateToSettings -> onSettings()
            }
        }
    }
    // The steps draw on a dark background: text they leave uncoloured is white.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF2B2F7A), Color(0xFF14163F))))
                .safeDrawingPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            route?.let {
                // The value is stepIndex divided by totalSteps − 1. Example: with 10 steps, index
                // 0 shows an empty bar, 4 shows about 44% and 9 shows a full bar.
                LinearProgressIndicator(
                    progress = { it.stepIndex / (OnboardingRoute.totalSteps - 1f) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    color = Color.White,
                    trackColor = Color.White.copy(alpha = 0.3f),
                )
            }
            // Starts at the language step. The graph gets the shared state and both trigger maps,
            // and its callback records for each step whether Continue may be enabled.
            NavHost(navController, startDestination = OnboardingRoute.LANGUAGE.route, modifier = Modifier.weight(1f)) {
                onboardingNavGraph(sharedVM, sharedState, continueTriggers, skipTriggers) { step, can -> canContinue[step] = can }
            }
            // Registered after the NavHost's own, so back goes through the view model.
            BackHandler(enabled = route != null) { route?.let(sharedVM::handleBackNavigation) }
            // The loading step shows neither button.
            if (route != null && route != OnboardingRoute.LOADING) {
                // A press on a host-continued step is tracked first, then the view model is sent
                // the next route; if next returns null, the host stays where it is. Any other step
                // only gets its continue counter bumped and moves itself on.
                GlowButton(
                    modifier = Modifier.widthIn(max = 480.dp).fillMaxWidth().padding(horizontal = 24.dp).height(56.dp),
                    text = stringResource(R.string.common_ok),
                    glowRadius = 24f,
                    cornerRadius = 28.dp,
                    type = GlowButtonType.Orange,
                    size = GlowButtonSize.Big,
                    enabled = canContinue[route] ?: true,
                    onClick = {
                        when (route) {
                            // These steps have no continue of their own: the host tracks them and moves on.
                            OnboardingRoute.NO_AI -> sharedVM.trackNoAICompleted()
                            OnboardingRoute.MAIN_CHARACTER -> sharedVM.trackHeroCompleted()
                            OnboardingRoute.STORY_PAGE -> sharedVM.trackStoryPageCompleted()
                            else -> continueTriggers[route] = (continueTriggers[route] ?: 0) + 1
                        }
                        if (route in HOST_CONTINUED_STEPS) OnboardingRoute.next(route)?.let(sharedVM::navigateTo)
                    },
                )
                // The notifications step words its skip as "maybe later"; the other skippable
                // steps use the plain skip label.
                val skip = if (route == OnboardingRoute.NOTIFICATIONS) R.string.onboarding_maybeLater else R.string.onboarding_skip
                // On steps that cannot be skipped, the text is empty and its click is disabled,
                // but it still takes its padded line of space.
                Text(
                    text = if (route in SKIPPABLE_STEPS) stringResource(skip) else "",
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .clickable(enabled = route in SKIPPABLE_STEPS) { skipTriggers[route] = (skipTriggers[route] ?: 0) + 1 }
                        .padding(16.dp),
                )
            }
        }
    }
}

/**
 * Steps whose Continue the host finishes itself: it tracks completion, then asks the view model
 * for the next route.
 */
private val HOST_CONTINUED_STEPS = setOf(OnboardingRoute.NO_AI, OnboardingRoute.MAIN_CHARACTER, OnboardingRoute.STORY_PAGE)
/**
 * Only these steps get a tappable skip label.
 */
private val SKIPPABLE_STEPS = setOf(OnboardingRoute.IMPORTANT_VALUES, OnboardingRoute.ENJOY_STORIES, OnboardingRoute.NOTIFICATIONS)
