/*
 * Draws a debug settings section for choosing one of three season modes that control snow: always
 * show it, always disable it, or follow the current season. The group keeps no state of its own.
 * The caller passes the current `selectedOption` and gets each choice back through
 * `onOptionSelected`, so a new row is marked only once the caller recomposes with the new value.
 * Each row is drawn by the private `SnowRadioButtonOption` helper.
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

import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider.SeasonEnforcement.NON_WINTER_ENFORCED
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider.SeasonEnforcement.NOT_ENFORCED
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider.SeasonEnforcement.WINTER_ENFORCED

@Composable
fun DebugSnowRadioButtonGroup(title: String, selectedOption: SeasonProvider.SeasonEnforcement, onOptionSelected: (SeasonProvider.SeasonEnforcement) -> Unit) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Text(
			text = title,
			modifier = Modifier.Companion.padding(horizontal = 24.dp, vertical = 6.dp),
			color = Color.Companion.Black,
			style = MaterialTheme.typography.bodyLarge
		)
		Column(
			modifier = Modifier.Companion
				.fillMaxWidth()
				.padding(horizontal = 24.dp, vertical = 6.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// A row is marked when the passed enum equals that row's constant, so at most one of
			// the three rows appears selected. Tapping the row that is already selected still
			// calls `onOptionSelected` with the same value.
			SnowRadioButtonOption(
				label = "Show snow",
				selected = (selectedOption == WINTER_ENFORCED),
				onClick = { onOptionSelected(WINTER_ENFORCED) }
			)
			SnowRadioButtonOption(
				label = "Disable snow",
				selected = (selectedOption == NON_WINTER_ENFORCED),
				onClick = { onOptionSelected(NON_WINTER_ENFORCED) }
			)
			SnowRadioButtonOption(
				label = "Show by current season",
				selected = (selectedOption == NOT_ENFORCED),
				onClick = { onOptionSelected(NOT_ENFORCED) }
			)
		}
		// The 24 dp start inset lines the divider up with the title and the option rows above it.
		HorizontalDivider(
			modifier = Modifier.padding(start = 24.dp),
			thickness = 1.dp,
			color = Color.Companion.LightGray.copy(alpha = 0.5f)
		)
	}
}

@Composable
private fun SnowRadioButtonOption(label: String, selected: Boolean, onClick: () -> Unit) {
	// The whole row is clickable with the same `onClick` as the radio button, so tapping the label
	// also selects the option. The zero horizontal padding leaves the row's indent to the parent
	// column.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 0.dp, vertical = 4.dp)
			.clickable(onClick = onClick),
		horizontalArrangement = Arrangement.Start,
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
		// Unselected labels turn gray, matching the radio button's unselected color, so the chosen
		// mode stands out.
		Text(
			text = label,
			modifier = Modifier.padding(start = 8.dp),
			color = if (selected) Color.Companion.Black else Color.Companion.Gray,
			style = MaterialTheme.typography.bodyMedium
		)
	}
}
