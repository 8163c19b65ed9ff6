/*
 * Draws a radio group with two options for the onboarding A/B enforce type: a title, two options
 * and a divider. Which option is marked is decided only by comparing selectedOption, so the caller
 * owns the selection and must pass the new value back in for the mark to move.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.AbTestOnboardingEnforceType

/** Stateless, like the other debug groups: the caller owns the selection and passes it back in. */
@Composable
fun DebugAbTestOnboardingRadioButtonGroup(
    title: String,
    selectedOption: AbTestOnboardingEnforceType,
    onOptionSelected: (AbTestOnboardingEnforceType) -> Unit
) {
    // Title, options and divider are stacked in that order, matching the other debug groups.
    Column {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 6.dp),
            color = Color.Black,
            style = MaterialTheme.typography.bodyLarge,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 6.dp)
        ) {
            // Selection is tested by equality, so if selectedOption held any value other than
            // these two, no option would appear selected.
            RadioButtonOption(
                text = "Enforce the onboarding variant",
                selected = selectedOption == AbTestOnboardingEnforceType.EnforceOnboarding,
                onClick = { onOptionSelected(AbTestOnboardingEnforceType.EnforceOnboarding) }
            )
            // A tap only reports the choice; the option's mark does not change until
            // selectedOption changes.
            RadioButtonOption(
                text = "Do not enforce the variant",
                selected = selectedOption == AbTestOnboardingEnforceType.DoNotEnforce,
                onClick = { onOptionSelected(AbTestOnboardingEnforceType.DoNotEnforce) }
            )
        }
        // The divider starts at the same 24dp inset as the text, so it lines up with the group's
        // content, not with the screen edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = 24.dp),
            thickness = 1.dp,
            color = Color.LightGray.copy(alpha = 0.5f)
        )
    }
}
