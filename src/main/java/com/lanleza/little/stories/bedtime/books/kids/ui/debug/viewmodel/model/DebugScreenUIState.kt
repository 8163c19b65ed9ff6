/*
 * Holds the items the debug screen renders, empty by default.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.DebugItem

data class DebugScreenUIState(val items: List<DebugItem> = emptyList())
