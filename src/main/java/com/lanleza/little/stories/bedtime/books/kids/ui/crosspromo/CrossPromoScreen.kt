/*
 * Draws the promo cards over a full-screen background and forwards every tap or swipe to
 * CrossPromoViewModel as a CrossPromoEvent. It never changes the index or opens links itself. The
 * view model answers through two channels: new state, which drives the tabs, the pager and the
 * arrows, and one-shot actions, collected in CrossPromoScreen. Those actions either open a URL in
 * a separate browser or pop the back stack. Because navigation and link opening wait for an
 * action, any new behaviour should be added as an action rather than done directly in a click
 * handler.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.openUrlInSeparateBrowser
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model.CrossPromoLayout
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.components.MainPromoContent
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoAction
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.R as PromoR

/**
 * The promo cards over the promo background: the tabs of the TABS layout, the card pager with the
 * previous and next arrows, and the close button. A card's link opens outside the app.
 */
@Composable
fun CrossPromoScreen(popBackStack: () -> Unit) {
    val viewModel: CrossPromoViewModel = hiltViewModel()
    // The state is nullable, so every read below falls back when it is null: no tabs, index 0, and
    // no arrows.
    val state by viewModel.viewStates().collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, the collection starts once when the screen enters composition and is not
    // restarted by recomposition. It is cancelled when the screen leaves, so no action can arrive
    // after the screen is gone.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect {
            when (it) {
                is CrossPromoAction.OpenUrl -> context.openUrlInSeparateBrowser(it.url.toUri()) {}
                // Closing is routed through the view model, which logs the event before sending
                // Close back; calling popBackStack straight from the button would skip that.
                CrossPromoAction.Close -> popBackStack()
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        // Crop fills the whole screen with the background and cuts its overflow instead of
        // letterboxing it.
        Image(
            painter = painterResource(
                if (ScaleManager.isTabletDevice()) PromoR.drawable.ic_promo_background_tablet else PromoR.drawable.ic_promo_background
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(Modifier.fillMaxSize()) {
            // The top row holds the tab strip and the close button side by side.
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                // The weighted box keeps its width even when no tabs are drawn, so the close
                // button stays at the row's end for every layout.
                Box(Modifier.weight(1f)) {
                    // Tabs appear only when the loaded config's layout is TABS; with a null state
                    // or items, or any other layout, nothing is drawn.
                    state?.takeIf { it.items?.layout == CrossPromoLayout.TABS }?.let { tabs ->
                        PromoTabs(tabs) { viewModel.obtainEvent(CrossPromoEvent.OnTabSelected(it)) }
                    }
                }
                CloseButton(Modifier) { viewModel.obtainEvent(CrossPromoEvent.OnCloseClicked) }
            }
            // Weight 1 gives the pager all the height left under the top row; the arrows are
            // aligned inside this same box, over the cards.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                MainPromoContent(
                    state = state,
                    onPageChanged = { viewModel.obtainEvent(CrossPromoEvent.OnPageChanged(it)) },
                    onButtonClicked = { viewModel.obtainEvent(CrossPromoEvent.OnOpenUrl(it)) }
                )
                // Index 0 is used until the state exists, which hides the previous arrow.
                val index = state?.currentIndex ?: 0
                // No previous arrow on the first card.
                if (index > 0) {
                    Arrow(R.drawable.cross_promo_arrow_left, "previous", Modifier.align(Alignment.CenterStart)) {
                        // The view model clamps the index, so a fast repeated tap cannot move past
                        // the first card.
                        viewModel.obtainEvent(CrossPromoEvent.OnPreviousClicked)
                    }
                }
                // For three cards (lastIndex 2), index 2 hides the next arrow and index 0 or 1
                // shows it. With null items the fallback 0 hides it, and with an empty list
                // lastIndex is -1, which also hides it.
                if (index < (state?.items?.items?.lastIndex ?: 0)) {
                    Arrow(R.drawable.cross_promo_arrow_right, "next", Modifier.align(Alignment.CenterEnd)) {
                        viewModel.obtainEvent(CrossPromoEvent.OnNextClicked)
                    }
                }
            }
        }
    }
}

/** One tab a card: its nav icon and short title, the shown one lit, an unviewed one dotted. */
@Composable
private fun PromoTabs(state: CrossPromoUIState, onTabSelected: (Int) -> Unit) {
    // Each tab gets weight 1, so all tabs share the row's width equally, whatever their titles.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        state.items?.items.orEmpty().forEachIndexed { index, item ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (index == state.currentIndex) Color.White.copy(alpha = 0.25f) else Color.Transparent,
                        RoundedCornerShape(12.dp)
                    )
                    .clickable { onTabSelected(index) }
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box {
                    Image(painterResource(item.navIconRes), contentDescription = null, modifier = Modifier.size(40.dp))
                    // The dot shows while the card's id is not in viewedItems. Showing a card adds
                    // its id, so the dot on the current tab goes away once the view model has
                    // processed the change.
                    if (item.id !in state.viewedItems) {
                        Box(Modifier.align(Alignment.TopEnd).size(10.dp).background(Color(0xFFFF8A00), CircleShape))
                    }
                }
                Text(
                    stringResource(item.simpleTitleRes),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/** An arrow to the neighbouring card, mirrored in RTL like the cards' art. */
@Composable
private fun Arrow(icon: Int, description: String, modifier: Modifier, onClick: () -> Unit) {
    // In RTL, CenterStart and CenterEnd already swap sides, so the art must also be flipped;
    // otherwise both arrows would point inward.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The padding comes before size and clickable, so the tap area is only the sized icon, not the
    // 8dp border around it.
    Image(
        painter = painterResource(icon),
        contentDescription = description,
        modifier = modifier
            .padding(8.dp)
            .size(ScaleManager.fromConstant(0.08f, 0.07f))
            .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
            .clickable(onClick = onClick)
    )
}
