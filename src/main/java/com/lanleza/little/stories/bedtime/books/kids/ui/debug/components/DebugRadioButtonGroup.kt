/*
 * Shows a debug settings section where the user picks one of three EnforceFirstLaunchType values
 * with radio buttons. DebugRadioButtonGroup holds no state of its own. It marks the row whose
 * value equals selectedOption and reports taps through onOptionSelected, so the caller must store
 * the new choice and pass it back before the selection changes on screen. Each row is drawn by
 * RadioButtonOption.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.components

import androidx.compose.foundation.clickable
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

import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.EnforceFirstLaunchType

@Composable
fun DebugRadioButtonGroup(
    title: String,
    selectedOption: EnforceFirstLaunchType,
    onOptionSelected: (EnforceFirstLaunchType) -> Unit
) {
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
            // Each row is selected only when selectedOption equals its own value, so at most one
            // of these three shows as chosen.
            RadioButtonOption(
                text = "Enforce Lang first",
                selected = selectedOption == EnforceFirstLaunchType.EnforceLanguageFirst,
                onClick = { onOptionSelected(EnforceFirstLaunchType.EnforceLanguageFirst) }
            )

            RadioButtonOption(
                text = "Enforce Child info first",
                selected = selectedOption == EnforceFirstLaunchType.EnforceChildInfoFirst,
                onClick = { onOptionSelected(EnforceFirstLaunchType.EnforceChildInfoFirst) }
            )

            RadioButtonOption(
                text = "Do not enforce",
                selected = selectedOption == EnforceFirstLaunchType.DoNotEnforce,
                onClick = { onOptionSelected(EnforceFirstLaunchType.DoNotEnforce) }
            )
        }

        // The divider starts 24dp in, lining up with the title and rows, and separates this group
        // from what comes after it.
        HorizontalDivider(
            modifier = Modifier.padding(start = 24.dp),
            thickness = 1.dp,
            color = Color.LightGray.copy(alpha = 0.5f)
        )
    }
}

@Composable
fun RadioButtonOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The whole row is clickable, and so is the RadioButton inside it. Both use the same onClick,
    // so tapping the label or the button makes the same selection.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = Color(0xFF0B8C08),
                unselectedColor = Color.Gray
            )
        )
        // The label is black when selected and gray otherwise, matching the button's gray
        // unselected color.
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = if (selected) Color.Black else Color.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
