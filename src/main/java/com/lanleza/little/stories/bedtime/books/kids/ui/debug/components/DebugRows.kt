/*
 * Stateless Compose rows for the debug screen, each followed by a shared divider. A row shows only
 * the values passed in and reports taps or edits through its callback. The caller keeps the state
 * and must pass the new value back for the row to change.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** A tappable row: the title in the button colour, the value under it in grey. */
@Composable
fun DebugButtonRow(title: String, value: String?, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 10.dp)
    ) {
        Text(text = title, color = Color(0xFF1565C0), style = MaterialTheme.typography.bodyLarge)
        // A null value leaves just the title.
        value?.let { Text(text = it, color = Color.Gray, style = MaterialTheme.typography.bodyMedium) }
    }
    // The divider is a sibling of the row, so it sits below the row only when the caller stacks
    // rows vertically.
    DebugDivider()
}

/** The whole row switches, so a tap on the title does too. */
@Composable
fun DebugSwitchRow(title: String, isChecked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = isChecked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(horizontal = 24.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = Color.Black, style = MaterialTheme.typography.bodyLarge)
        // With a null callback the Switch takes no taps itself; the row's toggleable handles every
        // tap and calls onCheckedChange with the opposite of isChecked.
        Switch(checked = isChecked, onCheckedChange = null)
    }
    DebugDivider()
}

@Composable
fun DebugTextInputRow(title: String, value: String, onValueChange: (String) -> Unit) {
    // The field shows only value, so typed text appears once the caller feeds the updated string
    // back.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 6.dp),
        label = { Text(title) },
        singleLine = true
    )
    DebugDivider()
}

@Composable
private fun DebugDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 24.dp),
        thickness = 1.dp,
        color = Color.LightGray.copy(alpha = 0.5f)
    )
}
