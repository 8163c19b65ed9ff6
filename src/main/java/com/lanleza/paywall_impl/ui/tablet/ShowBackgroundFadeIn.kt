/*
 * Suspends until background alpha reaches 1; at 600 ms it ends 100 ms after showAlphaFadeIn's 500
 * ms fade.
 */
package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Fades in the background layer.
 *
 * Runs in parallel with [showAlphaFadeIn].
 */
internal suspend fun showBackgroundFadeIn(backgroundAlpha: Animatable<Float, AnimationVector1D>) {
  // Any running animation on this Animatable, such as a fade-out, is cancelled first.
  backgroundAlpha.animateTo(
      targetValue = 1f,
      animationSpec = tween(durationMillis = 600, easing = FastOutSlowInEasing),
  )
}
