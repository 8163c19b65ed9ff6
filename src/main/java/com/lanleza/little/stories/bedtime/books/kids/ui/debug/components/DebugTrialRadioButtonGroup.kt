/*
 * Draws a debug-screen section that lets the user pick one of three TrialEnforceType values with
 * radio buttons under a title, followed by a divider. The group keeps no selection state of its
 * own. The caller passes the current value in as selectedOption, and every tap is sent back
 * through onOptionSelected. TrialRadioButtonOption draws each row and marks it selected when its
 * value equals the current one.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType

/**
 * The marked row changes only when the caller recomposes this group with a new selectedOption, so
 * a caller that ignores onOptionSelected leaves the selection unchanged.
 */
@Composable
fun DebugTrialRadioButtonGroup(
    title: String,
    selectedOption: TrialEnforceType,
    onOptionSelected: (TrialEnforceType) -> Unit
) {

    Column {
        Text(
            modifier = Modifier.padding(
                horizontal = 24.dp,
                vertical = 6.dp
            ),
            text = title,
            color = Color.Black,
            style = MaterialTheme.typography.bodyLarge
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 24.dp,
                    vertical = 6.dp
                )
        ) {
            // Each row is selected by an equality test against its own value, so if selectedOption
            // matches none of these three, no row shows as selected.
            TrialRadioButtonOption(
                text = "Enforce trial",
                selected = selectedOption == TrialEnforceType.EnforceTrial,
                onClick = { onOptionSelected(TrialEnforceType.EnforceTrial) }
            )

            TrialRadioButtonOption(
                text = "Enforce no trial",
                selected = selectedOption == TrialEnforceType.EnforceNoTrial,
                onClick = { onOptionSelected(TrialEnforceType.EnforceNoTrial) }
            )

            TrialRadioButtonOption(
                text = "Do not enforce trial status",
                selected = selectedOption == TrialEnforceType.DoNotEnforceTrial,
                onClick = { onOptionSelected(TrialEnforceType.DoNotEnforceTrial) }
            )
        }

        // The start-only padding indents the divider to line up with the title and rows, which are
        // also inset by 24dp.
        HorizontalDivider(
            modifier = Modifier.padding(
                start = 24.dp
            ),
            thickness = 1.dp,
            color = Color.LightGray.copy(alpha = 0.5f)
        )
    }
}

@Composable
fun TrialRadioButtonOption(text: String, selected: Boolean, onClick: () -> Unit) {
    // Padding comes before clickable, so the 4dp vertical gaps fall outside the tappable area,
    // while the rest of the row, label included, triggers onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button gets the same onClick as the row, so tapping the circle has the same effect
        // as tapping the label.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = Color(0xFF0B8C08),
                unselectedColor = Color.Gray
            )
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = if (selected) Color.Black else Color. Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
