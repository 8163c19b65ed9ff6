/*
 * Draws the language picker's confirm action: a glowing orange rounded gradient button with the
 * confirm icon, with spacers above and below sized from the picker dimensions.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.dimens.LocalLanguagePickerDimens
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedGradientButton

/**
 * The caller's modifier goes only to the button, not to the spacers.
 */
@Composable
fun ConfirmButton(
    modifier: Modifier,
    onConfirmClicked: () -> Unit
) {
	// Sizes come from the nearest provided picker dimensions.
	val dimens = LocalLanguagePickerDimens.current
	val confirmTopPadding = dimens.confirmTopPadding
	val confirmBottomPadding = dimens.confirmBottomPadding
	// The spacers are siblings of the button in the caller's layout, so they add vertical gaps
	// when the caller stacks its children in a column.
	Spacer(Modifier.height(confirmTopPadding))
	RoundedGradientButton(
		iconRes = R.drawable.ic_confirm,
		onClick = onConfirmClicked,
		colorsType = GlowButtonType.Orange,
		iconHeight = dimens.confirmIconHeight,
		modifier = modifier,
		glow = true,
	)
	Spacer(Modifier.height(confirmBottomPadding))
}
