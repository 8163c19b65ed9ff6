/*
 * Draws the phone layout of the child-gender onboarding step: a top-aligned column with title,
 * subtitle and the gender choice, plus a hint banner overlaid at the bottom of the same Box. The
 * banner is always laid out, but its opacity comes from an Animatable that starts at 0, so it
 * stays invisible until the caller changes genderHintTrigger to a non-zero value. The current
 * selection comes in through model, and taps go straight out through onGenderClicked.
 */
package com.lanleza.onboarding_impl.screens.childgender.content.phone

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingGenderChoice
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle

import kotlinx.coroutines.delay

@Composable
fun ChildGenderPhoneContent(
    model: GenderModel?,
    genderHintTrigger: Int,
    onGenderClicked: (GenderModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each fractional constant goes through ScaleManager. The results are used below as Dp, except
    // hintFontSize, which is a plain number turned into sp at the Text.
    val spacerHeight = ScaleManager.fromConstantPortrait(0.088f)
    val sidePadding = ScaleManager.fromConstantWidthPortrait(0.081420f)
    val cornerRadius = ScaleManager.fromConstantPortrait(0.03051f)
    val verticalInnerPadding = ScaleManager.fromConstantPortrait(0.0293f)
    val horizontalInnerPadding = ScaleManager.fromConstantWidthPortrait(0.06106f)
    val hintFontSize = ScaleManager.getSizeFontFromConstantPortrait(
        weight = FontWeight.SemiBold,
        height = 0.0199f
    )

    // remember keeps one Animatable across recompositions, so a running fade is not restarted by
    // an unrelated recomposition.
    val hintAlpha = remember { Animatable(0f) }

    // Briefly fades the gender hint in and out each time the trigger changes to a non-zero value
    LaunchedEffect(genderHintTrigger) {
        // Zero is the starting value, so the banner stays at alpha 0 on first composition.
        if (genderHintTrigger == 0) {
            return@LaunchedEffect
        }

        // One cycle is about 350 + 3000 + 350 = 3700 ms. If the trigger changes mid-cycle,
        // LaunchedEffect cancels this coroutine and starts a new one from the current alpha, so
        // the full 3-second hold begins again.
        hintAlpha.animateTo(1f, tween(durationMillis = 350))
        delay(3000)
        hintAlpha.animateTo(0f, tween(durationMillis = 350))
    }

    Box(modifier = modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnboardingTitle(text = stringResource(R.string.onboarding_childGender))
            OnboardingSubtitle(text = stringResource(R.string.onboarding_personalization_childGenderHint))
            Spacer(Modifier.height(spacerHeight))
            OnboardingGenderChoice(model, onGenderClicked)
        }

        // Modifier order matters here. The outer padding sets the margins outside the banner,
        // while clip and background fill only the area inside them. The inner padding comes last,
        // so it keeps the text away from the rounded edges.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = sidePadding, end = sidePadding, bottom = 16.dp)
                .fillMaxWidth()
                .alpha(hintAlpha.value)
                .clip(RoundedCornerShape(cornerRadius))
                .background(Color(0xCCE4E9FD))
                .padding(
                    horizontal = horizontalInnerPadding,
                    vertical = verticalInnerPadding
                ),
        ) {
            Text(
                text = stringResource(R.string.onboarding_genderNotification),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color(0xFF272862),
                    fontSize = hintFontSize.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
