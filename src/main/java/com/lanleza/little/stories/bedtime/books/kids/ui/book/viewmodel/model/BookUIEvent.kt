/*
 * Defines the closed set of events the book screen can send, as cases of the sealed interface
 * BookUIEvent. Events with no input are data objects, so each is a single instance that compares
 * equal to itself. Events that need input are data classes that carry it as constructor values.
 * Because the interface is sealed, a `when` expression over BookUIEvent has to cover every case
 * here, so adding an event makes each such `when` handle it.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu.BurgerButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.RecordButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.VoiceItemModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.topiconbutton.model.IconButtonModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.BookNavigateDialogType

sealed interface BookUIEvent {

    /**
     * Carries the screen measurements and the id of the book to open. As a data class, two Init
     * events with the same three values are equal.
     */
    data class Init(
        val screenAspectRation: Float,
        val maxHeightPx: Float,
        val bookId: String,
    ) : BookUIEvent

    data object HandleListenMusicToggle : BookUIEvent

    data object HandlePauseClicked : BookUIEvent

    data object HandleNavigateToLibrary : BookUIEvent

    data object HandleNavigateToBeginning : BookUIEvent

    data object HandleNavigatePreviousPageClicked : BookUIEvent

    data object HandleNavigateNextPageClicked : BookUIEvent

    data object HandleNextPageNavigated : BookUIEvent

    data object HandleUiVisibilityToggled : BookUIEvent

    data object HandleDismissErrorDialog : BookUIEvent

    /**
     * pageIndex is a plain Int with no range check in this type, so any bounds checking falls to
     * whoever handles the event.
     */
    data class HandlePageClicked(val pageIndex: Int) : BookUIEvent

    data class HandleTextSizeChanged(
        val textSizeConfig: TextSizeConfig,
    ) : BookUIEvent

    /**
     * newVolume is passed through without clamping; this type puts no limit on its range.
     */
    data class HandleVolumeOfMusicChanged(
        val newVolume: Float,
    ) : BookUIEvent

    data object HandleOpenPagesListOverview : BookUIEvent

    data object HandleClosePagesListOverview : BookUIEvent

    /**
     * Carries the whole VoiceItemModel rather than an id, as the two events below also do.
     */
    data class HandleVoiceClicked(val voiceItem: VoiceItemModel) : BookUIEvent

    data class HandleDraftClicked(val voiceItem: VoiceItemModel) : BookUIEvent

    data class HandleDownloadVoiceWorkClicked(
        val voiceWork: VoiceItemModel,
    ) : BookUIEvent

    data object HandleShareClicked : BookUIEvent

    data object HandleCloseReadMode : BookUIEvent

    data object HandleEndCloseAnimationPagesListOverview : BookUIEvent

    data object HandleCloseChangeTextSize : BookUIEvent

    data object HandleOnStopScreen : BookUIEvent

    data object HandleCloseLastPageClicked : BookUIEvent

    data class HandleEndCloseAnimationLastBookPage(
        val action: BookNavigateDialogType,
    ) : BookUIEvent

    data class HandleRecordButtonClicked(
        val recordButtonType: RecordButtonType,
    ) : BookUIEvent

    data object HandleCloseReportDialog : BookUIEvent

    /**
     * Both strings are stored as given, with no validation here, so either may be empty.
     */
    data class HandleReportSubmit(
        val message: String,
        val email: String,
    ) : BookUIEvent

    /**
     * narratorName is nullable, so null is a valid value that handlers of this event must accept.
     */
    data class HandleBookMenuActionClicked(
        val action: OpenBookAction,
        val narratorName: String?,
    ) : BookUIEvent

    data class HandleTopButtonClicked(
        val buttonType: IconButtonModel,
    ) : BookUIEvent

    data object GoToSettingsApp : BookUIEvent

    data object TriggerRatingDialog : BookUIEvent

    data object HandleReportSuccessDialogOkClicked : BookUIEvent

    /**
     * Holds the new visibility itself rather than a toggle, so handling the same event twice leads
     * to the same state.
     */
    data class HandleBurgerReportVisibilityChanged(val isVisible: Boolean) : BookUIEvent

    data object HandleBookMenuActionCloseAnimationEnd : BookUIEvent

    data class HandleBurgerButtonClick(val type: BurgerButtonType) : BookUIEvent

    data object RestoreUIState : BookUIEvent

    data object HandleYesNoDialogYesClicked : BookUIEvent

    data object HandleRedditPromoButtonClicked : BookUIEvent

    data object HandleRedditPromoDismissed : BookUIEvent

    data object HandleRedditPinSuccess : BookUIEvent
}
