package com.lanleza.little.stories.bedtime.books.kids.uikit.locals

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager

/** The screen size for composables; it reads the configuration itself, so a fresh one serves when none is provided. */
val LocalScreenResolutionManager = staticCompositionLocalOf { ScreenResolutionManager() }
