package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the fade-out animations for the content layers.
 *
 * Animates both layers back to alpha = 0.
 */
internal fun CoroutineScope.hideContentFadeOut(
    backgroundAlpha: Animatable<Float, AnimationVector1D>,
    alphaAnim: Animatable<Float, AnimationVector1D>,
) {
  // Not suspending, so it returns at once, and cancelling this scope stops both fades wherever
  // they are.
  launch { hideBackgroundFadeOut(backgroundAlpha) }
  launch { hideAlphaFadeOut(alphaAnim) }
}
