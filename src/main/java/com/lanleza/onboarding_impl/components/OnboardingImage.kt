/*
 * Wraps Image with Fit scaling so phone and tablet steps draw illustrations the same way: the
 * whole picture stays visible with its aspect ratio kept, even when the caller's box has a
 * different shape.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** A step's illustration, fitted into the size its modifier gives. */
@Composable
fun OnboardingImage(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Fit)
}
