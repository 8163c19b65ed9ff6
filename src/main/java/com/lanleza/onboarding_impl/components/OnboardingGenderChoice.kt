/*
 * Builds the gender picker for phone onboarding steps: one column per GenderModel entry, in
 * declaration order, each holding a GenderItem above its localized label. Sizes are ScaleManager
 * fractions of the portrait screen, so the items and labels scale with the device. The selection
 * is not stored here. The caller passes in the chosen model, gets every tap back through
 * onGenderClicked, and recomposes this picker with the new value.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.GenderItem
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** The boy and the girl side by side on phones, each with its name (either one picks it); [model] is lit. */
@Composable
fun OnboardingGenderChoice(model: GenderModel?, onGenderClicked: (GenderModel) -> Unit) {
    // Computed once and shared by every item, so both items always have the same size.
    val itemSize = ScaleManager.fromConstantWidthPortrait(0.36f)
    val labelSize = ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Bold, 0.024f).sp
    Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        // A null model equals no entry, so nothing is lit until the first choice.
        GenderModel.entries.forEach { gender ->
            Column(
                modifier = Modifier.clickable(interactionSource = null, indication = null) { onGenderClicked(gender) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The item handles its own tap with the same callback as the column. The column's
                // clickable has no indication, so a tap on the label shows no ripple.
                GenderItem(genderModel = gender, isSelected = model == gender, boySize = itemSize) { onGenderClicked(gender) }
                Spacer(Modifier.height(ScaleManager.fromConstantPortrait(0.01f)))
                // Any entry other than Boy takes the girl label.
                Text(
                    text = stringResource(if (gender == GenderModel.Boy) R.string.onboarding_boy else R.string.onboarding_girl),
                    style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontWeight = FontWeight.Bold, fontSize = labelSize),
                )
            }
        }
    }
}
