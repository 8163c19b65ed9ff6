/*
 * Runs a screen's fades on two alphas: an enter effect keyed on screenId, and a close callback
 * that a flag lets run only once.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.ui.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

/**
 * Used by both fades for both alphas, with linear easing, so background and content change in
 * step.
 */
private const val FADE_MILLIS = 250

/**
 * Fades a screen in when it is first shown and out when it closes. The content gets the content
 * alpha, the background alpha and triggerClose; triggerClose(reason) plays the exit once, after
 * onBeforeExitAnimation(backgroundAlpha, reason), and then calls onExitAnimationFinished. The
 * enter fade runs after onBeforeEnterAnimation(backgroundAlpha).
 */
@Composable
fun AnimatedScreenWrapper(
    screenId: String,
    onExitAnimationFinished: () -> Unit = {},
    onBeforeEnterAnimation: suspend (bgAlpha: Animatable<Float, AnimationVector1D>) -> Unit = {},
    onBeforeExitAnimation: suspend (bgAlpha: Animatable<Float, AnimationVector1D>, reason: String) -> Unit = { _, _ -> },
    content: @Composable (
        contentAlpha: Animatable<Float, AnimationVector1D>,
        bgAlpha: Animatable<Float, AnimationVector1D>,
        triggerClose: (reason: String) -> Unit
    ) -> Unit,
) {
    // Keyed on screenId: a new id restarts both alphas at 0 and clears closing, so the next screen
    // fades in and can be closed again.
    val contentAlpha = remember(screenId) { Animatable(0f) }
    val bgAlpha = remember(screenId) { Animatable(0f) }
    val closing = remember(screenId) { mutableStateOf(false) }
    // Tied to the composition: leaving it cancels a running exit, and onExitAnimationFinished then
    // never runs.
    val scope = rememberCoroutineScope()

    // The fade waits for onBeforeEnterAnimation, so that hook can set bgAlpha to a starting value
    // first.
    LaunchedEffect(screenId) {
        onBeforeEnterAnimation(bgAlpha)
        // A child coroutine, so the background fades alongside the content instead of before it.
        launch { bgAlpha.animateTo(1f, tween(FADE_MILLIS, easing = LinearEasing)) }
        contentAlpha.animateTo(1f, tween(FADE_MILLIS, easing = LinearEasing))
    }

    val triggerClose: (String) -> Unit = { reason ->
        if (!closing.value) {
            closing.value = true
            scope.launch {
                onBeforeExitAnimation(bgAlpha, reason)
                launch { bgAlpha.animateTo(0f, tween(FADE_MILLIS, easing = LinearEasing)) }
                // Closing during the enter fade works: a new animateTo on the same Animatable
                // cancels the running one, so the exit continues from the current alpha.
                contentAlpha.animateTo(0f, tween(FADE_MILLIS, easing = LinearEasing))
                // Runs once contentAlpha reaches 0, without waiting for the background child,
                // which has the same duration.
                onExitAnimationFinished()
            }
        }
    }
    content(contentAlpha, bgAlpha, triggerClose)
}
