/*
 * Renders a debug settings section for choosing one HvolBookEnforceType value through three radio
 * rows, with a title above and a divider below. Each row is checked when selectedOption equals its
 * value, and tapping it calls onOptionSelected with that value. The group keeps no state of its
 * own, so the caller must hold the selection and pass the new value back in before the checked row
 * changes.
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

import com.lanleza.little.stories.bedtime.books.kids.core.managers.HvolBookEnforceType

@Composable
fun DebugHvolBookRadioButtonGroup(
    title: String,
    selectedOption: HvolBookEnforceType,
    onOptionSelected: (HvolBookEnforceType) -> Unit
) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge,
            color = Color.Black,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 6.dp)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 6.dp)
        ) {
            // Each row's check test and its click callback use the same constant, which keeps the
            // label, the check mark and the reported choice in step.
            HvolBookRadioButtonOption(
                text = "Enforce show (always visible)",
                selected = selectedOption == HvolBookEnforceType.EnforceShow,
                onClick = { onOptionSelected(HvolBookEnforceType.EnforceShow) }
            )
            HvolBookRadioButtonOption(
                text = "Enforce hide (always hidden)",
                selected = selectedOption == HvolBookEnforceType.EnforceHide,
                onClick = { onOptionSelected(HvolBookEnforceType.EnforceHide) }
            )
            HvolBookRadioButtonOption(
                text = "Do not enforce (use availableProducts logic)",
                selected = selectedOption == HvolBookEnforceType.DoNotEnforce,
                onClick = { onOptionSelected(HvolBookEnforceType.DoNotEnforce) }
            )
        }
        // The 24dp start inset matches the title's and rows' horizontal padding, so the divider
        // begins where their content begins.
        HorizontalDivider(
            modifier = Modifier.padding(start = 24.dp),
            thickness = 1.dp,
            color = Color.LightGray.copy(alpha = 0.5f)
        )
    }
}

/**
 * Both the whole row and the radio button call onClick, so tapping either the label or the circle
 * reports the same choice. The selected flag only drives how the row looks, and the row never
 * changes it itself.
 */
@Composable
fun HvolBookRadioButtonOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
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
        // The label is gray when unselected, like the gray unselected circle, and black once
        // chosen.
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = if (selected) Color.Black else Color.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
