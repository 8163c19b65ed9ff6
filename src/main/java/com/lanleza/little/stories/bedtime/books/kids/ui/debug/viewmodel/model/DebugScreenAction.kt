/*
 * Actions the debug view model sends for the screen to carry out.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model

sealed interface DebugScreenAction {
    data class CopyToClipboard(val text: String) : DebugScreenAction

    data object Close : DebugScreenAction
}
