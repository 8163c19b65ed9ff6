package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.ui.graphics.Color
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.OrangeEnd
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.OrangeStart

/** Gradient colours of a button, top to bottom; selectedColors, when set, replace them while pressed. */
enum class GlowButtonType(val colors: List<Color>, val selectedColors: List<Color>? = null) {
    Orange(listOf(OrangeStart, OrangeEnd), listOf(OrangeEnd, OrangeEnd)),
    DarkBlue(listOf(Color(0xFF3A4AA8), Color(0xFF1B2266)), listOf(Color(0xFF1B2266), Color(0xFF1B2266)))
}
