/*
 * Renders the tablet onboarding step where a child's gender is picked: a prompt text, two gender
 * options and a bottom hint that fades in and out. ChildGenderTabletContent owns the hint
 * animation and the layout, and TabletGenderChoice draws the two options and forwards taps to the
 * caller's callback. The prompt and the choice are movable content inside a LookaheadScope, so an
 * orientation change moves the same composition between a Row and a Column instead of rebuilding
 * it. The selection is not stored here: the caller passes the current model in and receives the
 * clicks.
 */
package com.lanleza.onboarding_impl.screens.childgender.content.tablet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.GenderItem
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.little.stories.bedtime.books.kids.resources.R

import kotlinx.coroutines.delay

/**
 * Tablet layout for child gender selection.
 *
 *  - Landscape uses a Row split: text LEFT, genders RIGHT.
 *  - Portrait stacks the text on top of the gender choice in a Column.
 *
 * Notification hint stays anchored to the bottom of the screen.
 */
@Composable
fun ChildGenderTabletContent(
    isLandscape: Boolean,
    model: GenderModel?,
    genderHintTrigger: Int,
    onGenderClicked: (GenderModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions and starting at 0, so the hint stays invisible until a
    // trigger arrives.
    val hintAlpha = remember { Animatable(0f) }
    // A new trigger value cancels a running effect and starts again from the current alpha, so a
    // second trigger during the hold restarts the full cycle instead of stacking. Passing the same
    // value again does not restart it, because the key has not changed.
    LaunchedEffect(genderHintTrigger) {
        // A trigger of 0 means no hint has been requested, which keeps the first composition from
        // flashing the hint. For example, a change from 0 to 1 gives a 350 ms fade in, a 3000 ms
        // hold and a 350 ms fade out, about 3.7 s in total.
        if (genderHintTrigger == 0) return@LaunchedEffect
        hintAlpha.animateTo(1f, tween(350))
        delay(3000L)
        hintAlpha.animateTo(0f, tween(350))
    }

    // The movable content below is remembered once, so it reads the latest values through these states.
    val currentGender by rememberUpdatedState(model)
    val currentOnGenderClicked by rememberUpdatedState(onGenderClicked)

    Box(modifier = modifier.fillMaxSize()) {
        LookaheadScope {
            // It is remembered without keys, so one instance serves both orientations, and the
            // text alignment comes only from the parameter passed at each call site.
            val textBlockContent = remember {
                movableContentOf { landscape: Boolean ->
                    Text(
                        text = stringResource(R.string.onboarding_childGender),
                        style = TabletTypography.labelMediumStrong.copy(color = Color.White),
                        textAlign = if (landscape) TextAlign.Start else TextAlign.Center
                    )
                }
            }
            // It reads through the delegated states rather than capturing the parameters, so a new
            // model or callback reaches the choice without recreating the movable content and
            // losing its state.
            val genderBlockContent = remember {
                movableContentOf {
                    TabletGenderChoice(
                        model = currentGender,
                        onGenderClicked = currentOnGenderClicked
                    )
                }
            }

            // Both branches call the same two movable content instances, so when isLandscape
            // flips, the composed blocks move into the new parent with their state kept instead of
            // being disposed.
            if (isLandscape) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 183.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two halves get equal weight after the padding and the gap are taken out.
                    // For example, on a 1280 dp wide screen, 1280 - 2×183 - 40 = 874 dp is left,
                    // so each half is 437 dp wide.
                    Box(
                        modifier = Modifier.weight(1f)
                    ) { textBlockContent(true) }
                    Spacer(Modifier.width(40.dp))
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) { genderBlockContent() }
                }
            } else {
                // Portrait: text on top, gender choice centered in the remaining space.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    textBlockContent(false)
                    // Equal weights on the two spacers split the leftover height evenly, which
                    // centres the choice in the space below the text.
                    Spacer(Modifier.weight(1f))
                    genderBlockContent()
                    Spacer(Modifier.weight(1f))
                }
            }
        } // LookaheadScope

        // Notification hint anchored to the bottom; fades in whenever the hint trigger changes.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = 48.dp,
                    end = 48.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth()
                .alpha(hintAlpha.value)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xCCE4E9FD))
                .padding(horizontal = 32.dp, vertical = 20.dp)
        ) {
            // The hint box is always composed and is drawn over the content inside the outer Box,
            // so at alpha 0 it is only invisible and never shifts the layout above it.
            Text(
                text = stringResource(R.string.onboarding_genderNotification),
                style = TabletTypography.body.copy(color = Color(0xFF272862))
            )
        }
    }
}

/**
 * Tapping an option always reports that option, even if it is already selected.
 */
@Composable
private fun TabletGenderChoice(
    model: GenderModel?,
    onGenderClicked: (GenderModel) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Selection is decided by equality with the model, so a null model leaves both options
            // unselected. heightIn clamps the item to between 136 and 200 dp.
            GenderItem(
                genderModel = GenderModel.Boy,
                isSelected = model == GenderModel.Boy,
                boySize = 200.dp,
                modifier = Modifier.heightIn(min = 136.dp, max = 200.dp),
                onSelected = { onGenderClicked(GenderModel.Boy) }
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.onboarding_boy),
                style = TabletTypography.labelMediumStrong.copy(color = Color.White),
                textAlign = TextAlign.Center
            )
        }
        // Fixed 32 dp gap between the two option columns.
        Spacer(Modifier.width(32.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Mirrors the Boy column with the same size limits, so the two options line up at
            // equal height.
            GenderItem(
                genderModel = GenderModel.Girl,
                isSelected = model == GenderModel.Girl,
                boySize = 200.dp,
                modifier = Modifier.heightIn(min = 136.dp, max = 200.dp),
                onSelected = { onGenderClicked(GenderModel.Girl) }
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.onboarding_girl),
                style = TabletTypography.labelMediumStrong.copy(color = Color.White),
                textAlign = TextAlign.Center
            )
        }
    }
}
