package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the fade-in animations for the content layers.
 *
 * Starts at alpha = 0 and animates both layers to alpha = 1.
 */
internal suspend fun CoroutineScope.showContentFadeIn(
    backgroundAlpha: Animatable<Float, AnimationVector1D>,
    alphaAnim: Animatable<Float, AnimationVector1D>,
) {
  // Both layers restart from 0 every time, cancelling any fade still running on them.
  backgroundAlpha.snapTo(0f)
  alphaAnim.snapTo(0f)

  // Returns right after launching, and both fades run concurrently in this scope.
  launch { showBackgroundFadeIn(backgroundAlpha) }
  launch { showAlphaFadeIn(alphaAnim) }
}
