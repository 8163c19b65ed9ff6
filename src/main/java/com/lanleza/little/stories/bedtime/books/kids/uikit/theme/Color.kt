/*
 * Fixed ARGB colours for the kit. The first byte is alpha, so textFieldShadowColor is translucent
 * black and every other colour is opaque.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.theme

import androidx.compose.ui.graphics.Color

val toolTipBackground = Color(0xFFFFF3D6)
val toolTipTextColor = Color(0xFF1F2158)
val bookPagesTextColor = Color(0xFF3A2A1E)

val textTitleColor = Color(0xFFFFFFFF)

val textFieldBackgroundColor = Color(0xFFFFFFFF)
val textFieldColor = Color(0xFF1F2158)
val textFieldShadowColor = Color(0x66000000)

val yellowColor = Color(0xFFFFD54A)
val lightBlueColor = Color(0xFF8FD3FF)
val orangeColor = Color(0xFFFF9F1C)
val redColor = Color(0xFFE53935)
val OrangeStart = Color(0xFFFFB347)
val OrangeEnd = Color(0xFFFF7A00)
