/*
 * Lists the actions the book screen's UI can take as a closed type hierarchy. Most cases are
 * singleton data objects with no payload; only two carry data, so handlers can match on the type
 * alone.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model

/**
 * Because it is sealed, every implementation is known at compile time. A when expression over
 * BookUIAction must cover each case or have an else branch, so adding a case here makes such
 * handlers fail to compile until they handle it.
 */
sealed interface BookUIAction {
    data object OpenNavigateMenu : BookUIAction
    data object NavigateBack : BookUIAction
    data object OpenReadMode : BookUIAction
    data object CloseReadMode : BookUIAction
    data object OpenMenuMode : BookUIAction
    data object CloseMenuMode : BookUIAction
    data object ToggleUIVisibility : BookUIAction
    data object OpenLastBookPage : BookUIAction
    data object CloseLastBookPage : BookUIAction
    data object ShowEmptyVoiceWorkDialog : BookUIAction
    data object HideTopButtons : BookUIAction
    data object OpenButtonsOffset : BookUIAction
    data object OpenButtonsAlpha : BookUIAction
    data object CloseButtonsOffset : BookUIAction
    data object CloseButtonsAlpha : BookUIAction
    data object ShowTopButtons : BookUIAction
    data object HideBottomContainer : BookUIAction
    data object ShowBottomContainer : BookUIAction
    /**
     * Holds the text to share, so it cannot be a single object; equality and hashing come from
     * shareText.
     */
    data class ShowShareDialog(val shareText: String) : BookUIAction
    data object ShowYesNoDialog : BookUIAction
    data object ShowRedditPromoDialog : BookUIAction
    data object OpenRedditUrl : BookUIAction
    data object ShowReportSuccessDialog : BookUIAction
    data object OpenPagesListOverview : BookUIAction
    data object ClosePagesListOverview : BookUIAction
    /**
     * The flag records whether the action came from the pages list overview; two instances with
     * the same flag are equal.
     */
    data class TriggerUISavePreviousPage(val isFromPageListOverview: Boolean) : BookUIAction
    data object TriggerUINextPage : BookUIAction
}
