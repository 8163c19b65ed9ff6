package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Fades in the alpha layer.
 *
 * Runs in parallel with [showBackgroundFadeIn].
 */
internal suspend fun showAlphaFadeIn(alphaAnim: Animatable<Float, AnimationVector1D>) {
  // 500 ms, so this layer reaches full alpha 100 ms before the background.
  alphaAnim.animateTo(
      targetValue = 1f,
      animationSpec = tween(durationMillis = 500),
  )
}
