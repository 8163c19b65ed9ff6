/*
 * Draws a bird with three clouds that fade in and out one after another in a loop while `visible`
 * is true. When it turns true, LoadingBird waits briefly, then launches one looping coroutine per
 * cloud that runs animateCloudAlpha on that cloud's Animatable. CloudImage feeds the current alpha
 * into a graphics layer. When it turns false, the stored jobs are cancelled and every alpha snaps
 * to zero. The three alpha lists differ only in where their peak falls, so the clouds light up
 * small, then mid, then big.
 */
package com.lanleza.paywall_impl.ui.horizontal.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import com.lanleza.paywall_impl.R
import com.lanleza.paywall_impl.dimens.LocalPaywallDimens
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun LoadingBird(
    modifier: Modifier = Modifier,
    visible: Boolean,
) {
    // Jobs launched in this scope are not tied to the LaunchedEffect, so they keep running when
    // the effect restarts. They stop only through the explicit cancel below or when LoadingBird
    // leaves composition.
    val scope = rememberCoroutineScope()
    val smallCloudAlpha = remember { Animatable(0f) }
    val midCloudAlpha = remember { Animatable(0f) }
    val bigCloudAlpha = remember { Animatable(0f) }

    val animationDurationMillis = 3000

    // Keeps the running cloud jobs so the hidden branch can cancel them.
    val animationJobs = remember { mutableStateOf(emptyList<Job>()) }
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl
    val dimens = LocalPaywallDimens.current

    LaunchedEffect(visible) {
        if (visible) {
            // If `visible` turns false within these 200 ms, the effect is cancelled before any
            // cloud job is launched.
            delay(200L)
            // Each list has 11 values over 3000 ms, so keyframes sit 300 ms apart. The small cloud
            // is fully opaque from 600 to 1500 ms, the mid cloud from 1200 to 2100 ms, and the big
            // cloud from 1800 to 2400 ms.
            val smallJob = scope.launch { animateCloudAlpha(smallCloudAlpha, listOf(0f, .5f, 1f, 1f, 1f, 1f, .5f, 0f, 0f, 0f, 0f), animationDurationMillis) }
            val midJob = scope.launch { animateCloudAlpha(midCloudAlpha, listOf(0f, 0f, 0f, .5f, 1f, 1f, 1f, 1f, 0.5f, 0f, 0f), animationDurationMillis) }
            val bigJob = scope.launch { animateCloudAlpha(bigCloudAlpha, listOf(0f, 0f, 0f, 0f, 0f, .5f, 1f, 1f, 1f, 0.5f, 0f), animationDurationMillis) }
            animationJobs.value = listOf(smallJob, midJob, bigJob)
        } else {
            // Cancelling ends the endless loops. A snapTo alone would stop only the current
            // animateTo, and the loop would then start again.
            animationJobs.value.forEach { it.cancel() }
            animationJobs.value = emptyList()
            smallCloudAlpha.snapTo(0f)
            midCloudAlpha.snapTo(0f)
            bigCloudAlpha.snapTo(0f)
        }
    }

    Box(
        modifier = modifier
            .aspectRatio(0.35f)
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.subscription_loading_bird),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer {
                    // Shown only while loading, as the clouds are.
                    alpha = if (visible) 1f else 0f
                    // Mirrors the bird horizontally in right-to-left layouts.
                    scaleX = if (isRtl) -1f else 1f
                }
                .align(Alignment.BottomStart)

        )

        CloudImage(image = R.drawable.subscription_loading_big_cloud,
            alpha = bigCloudAlpha.value,
            modifier = Modifier
                .size(dimens.loadingBirdBigCloudSize)
                .offset(x = -dimens.loadingBirdBigCloudOffsetX, y = dimens.loadingBirdBigCloudOffsetY))

        CloudImage(image = R.drawable.subscription_loading_mid_cloud,
            alpha = midCloudAlpha.value,
            modifier = Modifier
                .size(dimens.loadingBirdMidCloudSize)
                .offset(x = -dimens.loadingBirdMidCloudOffsetX, y = dimens.loadingBirdMidCloudOffsetY))

        CloudImage(image = R.drawable.subscription_loading_small_cloud,
            alpha = smallCloudAlpha.value,
            modifier = Modifier
                .size(dimens.loadingBirdSmallCloudSize)
                .offset(x = -dimens.loadingBirdSmallCloudOffsetX, y = dimens.loadingBirdSmallCloudOffsetY))
    }
}

@Composable
fun CloudImage(
    @DrawableRes image: Int,
    alpha: Float,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = modifier
            .graphicsLayer {
                this.alpha = alpha
            }
    )
}

/**
 * Runs until its coroutine is cancelled. Each pass lasts durationMillisCount plus a 50 ms pause,
 * so 3050 ms with the values used above.
 */
suspend fun animateCloudAlpha(animatable: Animatable<Float, AnimationVector1D>, keyValues: List<Float>, durationMillisCount: Int) {
    animatable.snapTo(0f)
    while (true) {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = keyframes {
                durationMillis = durationMillisCount
                // Multiplying before the integer division spreads the values evenly. For example,
                // index 3 of 11 values over 3000 ms lands at 3 * 3000 / 10 = 900 ms, and the last
                // value lands exactly at the end.
                keyValues.forEachIndexed { index, value ->
                    value at index * durationMillisCount / keyValues.lastIndex
                }
            }
        )
        delay(50L)
        // Resets the value to zero before the next pass begins.
        animatable.snapTo(0f)
    }
}
