package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Fades out the alpha layer.
 *
 * Runs in parallel with [hideBackgroundFadeOut].
 */
internal suspend fun hideAlphaFadeOut(alphaAnim: Animatable<Float, AnimationVector1D>) {
  // Same 800 ms as the background, so both layers reach 0 together.
  alphaAnim.animateTo(
      targetValue = 0f,
      animationSpec = tween(durationMillis = 800),
  )
}
