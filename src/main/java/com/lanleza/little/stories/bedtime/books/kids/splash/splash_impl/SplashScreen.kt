/*
 * Splash composable: it plays the logo video and waits for the view model to choose a destination,
 * then hands that destination to the caller.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashDestination
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel

/** The logo video on the splash colour while the splash works, then [onFinished] with where to go. */
@Composable
fun SplashScreen(onFinished: (SplashDestination) -> Unit) {
    // Scoped by Hilt to the screen's owner, so recomposition keeps the same view model and its
    // start-up work runs once.
    val viewModel: SplashViewModel = hiltViewModel()
    // Stays null until the view model has finished migrations, loading and the onboarding check.
    val destination by viewModel.destination.collectAsState()

    // Keyed on the value, so the first, null run does nothing, and onFinished fires once the
    // destination turns non-null.
    LaunchedEffect(destination) {
        destination?.let(onFinished)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.splash_bg)),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs once when the view is created, so the video is set up and started a
        // single time, not on each recomposition.
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    // An android.resource URI built from the package name and the raw resource id,
                    // which VideoView can play without a file path.
                    setVideoURI(Uri.parse("android.resource://${context.packageName}/${R.raw.logo_video}"))
                    start()
                }
            },
            modifier = Modifier.size(LOGO_SIZE_DP.dp)
        )
    }
}

/**
 * Width and height of the square video box, in dp.
 */
private const val LOGO_SIZE_DP = 240
