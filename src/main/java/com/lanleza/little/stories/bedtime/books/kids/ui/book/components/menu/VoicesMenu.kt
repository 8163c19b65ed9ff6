/*
 * Shows the voices dialog as one or two swipeable pages of voice rows, built from the menu action
 * chosen. Empty groups get no page. VoicesMenu provides both dimension locals around the Dialog,
 * because VoiceItem and PageDots read them. Each row tap is sent to one of three callbacks, chosen
 * by mode and download state. Nothing is stored here: selection, progress and loading state all
 * come in through the models and are shown as they are.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.LocalVoiceItemDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.LocalVoicesMenuDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.rememberVoiceItemDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.rememberVoicesMenuDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.LoadingVoiceState
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.VoiceItemModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonSize
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.orangeColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipTextColor
import com.lanleza.little.stories.bedtime.books.kids.resources.R as Res

/**
 * The voices menu over the book menu. To listen: the professional narrations offered for the
 * child (a tap downloads one, with its progress, and plays it once it is on the device) and the
 * own recordings; to record: the drafts to go on with, and a new recording. Each group is a page
 * with a dot under the pages; the narration listened to has its radio selected.
 */
@Composable
fun VoicesMenu(
    action: OpenBookAction,
    voices: List<VoiceItemModel>,
    drafts: List<VoiceItemModel>,
    selected: VoiceItemModel?,
    onVoiceClick: (VoiceItemModel) -> Unit,
    onDownloadClick: (VoiceItemModel) -> Unit,
    onDraftClick: (VoiceItemModel) -> Unit,
    onNewRecordClick: () -> Unit,
    onCancel: () -> Unit,
) {
    // Listen mode splits the voices by isProfessional into two pages; record mode has one page of
    // drafts. A group with no items is dropped. For example, two professional voices and no own
    // voices give one page, so no dots are shown.
    val isListen = action == OpenBookAction.LISTEN
    val groups = if (isListen) {
        listOf(Res.string.book_zeroPage_professionalVoice to voices.filter { it.isProfessional }, Res.string.book_zeroPage_myVoice to voices.filterNot { it.isProfessional })
    } else {
        listOf(Res.string.book_zeroPage_drafts to drafts)
    }.filter { it.second.isNotEmpty() }
    // Both dimension objects are provided once, around the whole dialog, so every row and the dots
    // read the same values.
    CompositionLocalProvider(LocalVoicesMenuDimens provides rememberVoicesMenuDimens(), LocalVoiceItemDimens provides rememberVoiceItemDimens()) {
        val dimens = LocalVoicesMenuDimens.current
        // Tapping outside or pressing back calls onCancel, the same as the Cancel text at the
        // bottom.
        Dialog(onDismissRequest = onCancel) {
            // The corner radius is half of horizontalSpacing, the same value used for the column's
            // horizontal padding below.
            Surface(shape = RoundedCornerShape(dimens.horizontalSpacing / 2), color = toolTipTextColor, shadowElevation = dimens.dialogShadowElevation) {
                Column(
                    Modifier.padding(horizontal = dimens.horizontalSpacing / 2, vertical = dimens.verticalPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(dimens.contentSpacing)
                ) {
                    // Listen mode reuses the book menu's Listen title; record mode has its own
                    // title string.
                    Text(
                        stringResource(if (isListen) Res.string.book_zeroPage_listen else Res.string.book_chooseRecord_title),
                        color = textTitleColor,
                        fontSize = dimens.titleTextSize.value.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The page count is read from groups.size each time, so the pager follows when
                    // a group appears or empties.
                    val pagerState = rememberPagerState { groups.size }
                    // With no group at all, no pager is drawn and the dialog keeps only its title,
                    // the record button in record mode, and Cancel.
                    if (groups.isNotEmpty()) HorizontalPager(pagerState, Modifier.fillMaxWidth().height(dimens.dialogContentHeight)) { page ->
                        val (title, items) = groups[page]
                        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
                            Text(stringResource(title), color = orangeColor, fontSize = dimens.subtitleTextSize.value.sp, fontWeight = FontWeight.Medium)
                            // A row is selected when it equals selected; a null selected leaves
                            // every radio empty.
                            items.forEach { item ->
                                VoiceItem(item, isSelected = item == selected) {
                                    // In record mode every tap opens the draft. In listen mode
                                    // NOT_LOADED starts a download, while LOADING and LOADED both
                                    // go to onVoiceClick, and BookViewModel.listen ignores
                                    // anything not LOADED.
                                    when {
                                        !isListen -> onDraftClick(item)
                                        item.loadingState == LoadingVoiceState.NOT_LOADED -> onDownloadClick(item)
                                        else -> onVoiceClick(item)
                                    }
                                }
                            }
                        }
                    }
                    // The dots appear only when there are two pages, and they follow the page the
                    // user has swiped to.
                    if (groups.size > 1) PageDots(groups.size, pagerState.currentPage)
                    // The new-recording button exists only in record mode and goes straight to
                    // onNewRecordClick.
                    if (!isListen) {
                        GlowButton(
                            modifier = Modifier.width(dimens.buttonWidth),
                            text = stringResource(Res.string.book_zeroPage_newRecord),
                            glowRadius = 0f,
                            cornerRadius = dimens.buttonWidth,
                            type = GlowButtonType.Orange,
                            size = GlowButtonSize.Big,
                            onClick = onNewRecordClick
                        )
                    }
                    // clickable comes before padding, so the tap area takes in the cancelSpacing
                    // padding around the text as well.
                    Text(
                        stringResource(Res.string.common_cancel),
                        modifier = Modifier.clickable(onClick = onCancel).padding(dimens.cancelSpacing),
                        color = textTitleColor,
                        fontSize = dimens.cancelTextSize.value.sp
                    )
                }
            }
        }
    }
}

/** A voice row: its radio, the narrator, and for an offered narration its size or download progress. */
@Composable
private fun VoiceItem(item: VoiceItemModel, isSelected: Boolean, onClick: () -> Unit) {
    // Provided by VoicesMenu; using VoiceItem outside it would throw from the composition local's
    // default.
    val dimens = LocalVoiceItemDimens.current
    // The whole row is the tap target, and its vertical padding lies inside the clickable area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = dimens.radioMarginNormal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The ring is drawn by the border before the padding, so the selected dot sits inset from
        // the ring by radioMarginNormal.
        Box(
            Modifier.size(dimens.heightNormal).border(2.dp, textTitleColor, CircleShape).padding(dimens.radioMarginNormal),
        ) {
            // A selected row fills the inset area with a solid orange circle; an unselected row
            // shows only the ring.
            if (isSelected) Box(Modifier.fillMaxSize().background(orangeColor, CircleShape))
        }
        Spacer(Modifier.width(dimens.paddingStartNormal * 2))
        // Weight 1 gives the name the spare width and pushes the size or progress to the row's
        // end.
        Text(item.narratorName, Modifier.weight(1f), color = textTitleColor, fontSize = dimens.textSizeNormal.value.sp)
        when (item.loadingState) {
            LoadingVoiceState.NOT_LOADED -> {
                // voiceWorkSize is a whole number of megabytes. For offered narrations
                // BookViewModel rounds it up, so 1.2 MB of bytes shows as 2.
                Text(stringResource(Res.string.book_download_mb, item.voiceWorkSize), color = textTitleColor, fontSize = dimens.textSizeNormal.value.sp)
                // The download icon is drawn at 1.5 times the radio's size.
                Image(painterResource(R.drawable.ic_download), contentDescription = "download", modifier = Modifier.size(dimens.heightNormal * 1.5f))
            }
            LoadingVoiceState.LOADING -> {
                // downloadProgress is a whole percentage from 0 to 100; here it is shown as text,
                // and below it is divided by 100, so 37 fills 0.37 of the ring.
                Text("${item.downloadProgress} %", color = textTitleColor, fontSize = dimens.textSizeNormal.value.sp)
                CircularProgressIndicator(progress = { item.downloadProgress / 100f }, modifier = Modifier.size(dimens.heightNormal), color = orangeColor)
            }
            // A narration on the device shows nothing after its narrator's name.
            LoadingVoiceState.LOADED -> Unit
        }
    }
}

/**
 * Draws one dot per pager page. The current page's dot is wider (indicatorWidthSelected) and
 * orange; the others are title-coloured at half alpha. Every dot is half of indicatorWidth tall.
 */
@Composable
private fun PageDots(count: Int, current: Int) {
    val dimens = LocalVoicesMenuDimens.current
    Row(horizontalArrangement = Arrangement.spacedBy(dimens.indicatorSpacing)) {
        repeat(count) { page ->
            Box(
                Modifier
                    .size(if (page == current) dimens.indicatorWidthSelected else dimens.indicatorWidth, dimens.indicatorWidth / 2)
                    .background(if (page == current) orangeColor else textTitleColor.copy(alpha = 0.5f), CircleShape)
            )
        }
    }
}
