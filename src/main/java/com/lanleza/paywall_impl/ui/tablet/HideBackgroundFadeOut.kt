/*
 * Suspends until background alpha reaches 0; its 800 ms matches hideAlphaFadeOut, so both layers
 * finish together.
 */
package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Fades out the background layer.
 *
 * Runs in parallel with [hideAlphaFadeOut].
 */
internal suspend fun hideBackgroundFadeOut(backgroundAlpha: Animatable<Float, AnimationVector1D>) {
  // Starts from the current value, cancelling any running animation on this Animatable.
  backgroundAlpha.animateTo(
      targetValue = 0f,
      animationSpec = tween(durationMillis = 800, easing = FastOutSlowInEasing),
  )
}
