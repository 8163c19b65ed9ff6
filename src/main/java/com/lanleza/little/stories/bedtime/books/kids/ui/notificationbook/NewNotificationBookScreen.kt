/*
 * Shows a full-screen new-book notification that fades in on entry and fades out before leaving.
 * The screen sends Init with the id to the view model. It then drives one alpha animation from
 * readyState and reacts to the view model's actions. CloseWithAnimation starts the fade-out. When
 * alpha reaches 0 the screen reports OnCloseAnimationFinished. ClosePage pops the back stack.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.ui.screen.AnimatedScreenWrapper
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationAction
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationEvent
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun NewNotificationBookScreen(
    notifId: Int,
    popBackStack: () -> Unit,
) {

    val viewModel: NewBookNotificationViewModel = hiltViewModel()
    val viewState = viewModel.viewStates().collectAsState()

    val horizontalPadding = ScaleManager.fromConstantWidth(0.0322f, 0.06767f)
    val verticalPadding = ScaleManager.fromConstant(0.04296f, 0.04828f)
    val spaceHeight = ScaleManager.fromConstant(0.041504f, 0.0233645f)

    // Keyed on notifId, so Init is sent once per id, not on every recomposition.
    LaunchedEffect(notifId) {
        viewModel.obtainEvent(NewBookNotificationEvent.Init(notifId))
    }

    // Saveable, so after a configuration change it comes back true and alpha starts at 1 without
    // replaying the fade-in.
    val readyState = rememberSaveable { mutableStateOf(false) }

    // A finished fade-in ends at 1f and is ignored by the listener.
    val alpha = animateFloatAsState(
        targetValue = if (readyState.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = LinearEasing
        ), label = "appearAlpha",
        // The fade-out after a close has ended
        finishedListener = { if (it == 0f) viewModel.obtainEvent(NewBookNotificationEvent.OnCloseAnimationFinished) }
    )

    // Set here rather than initialised true, so the first frame draws at alpha 0 and then animates
    // to 1 over 500 ms.
    LaunchedEffect(Unit) {
        readyState.value = true
    }

    // Collection lasts while the screen is in composition and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect {
            when (it) {
                is NewBookNotificationAction.CloseWithAnimation -> {
                    // This only starts the fade-out; leaving the screen waits for ClosePage.
                    readyState.value = false
                }

                is NewBookNotificationAction.ClosePage -> {
                    popBackStack()
                }
            }
        }
    }

    AnimatedScreenWrapper(
        screenId = AppRoutes.NewBookNotification.route,
    ) { _, _, _ ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F1240)),
            color = Color.Transparent
        ) {
            NewNotificationBookContent(
                alpha.value,
                horizontalPadding,
                verticalPadding,
                viewModel,
                spaceHeight,
                viewState
            )

        }
    }
}
