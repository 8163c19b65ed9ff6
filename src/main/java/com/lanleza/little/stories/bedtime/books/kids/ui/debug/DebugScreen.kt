/*
 * Shows the debug screen: a title bar and a scrolling list of the view model's DebugItems. Each
 * item type is drawn by its own row component. Every interaction goes back to the view model as a
 * DebugScreenEvent that carries the item, so the view model knows which row changed. The view
 * model answers with one-shot actions: copying text to the clipboard, or closing the screen.
 * Nothing here changes any setting directly.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugAbTestOnboardingRadioButtonGroup
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugButtonRow
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugHvolBookRadioButtonGroup
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugRadioButtonGroup
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugSnowRadioButtonGroup
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugSwitchRow
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugTextInputRow
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.components.DebugTrialRadioButtonGroup
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.DebugItem
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model.DebugScreenAction
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model.DebugScreenEvent

/** The hidden debug screen: its rows on a light page, with a close button above them. */
@Composable
fun DebugScreen(popBackStack: () -> Unit) {
    val viewModel: DebugScreenViewModel = hiltViewModel()
    val viewState by viewModel.viewStates().collectAsState()
    // LocalClipboardManager is deprecated in Compose; the suppression keeps the build free of
    // warnings while it is still used.
    @Suppress("DEPRECATION")
    val clipboard = LocalClipboardManager.current

    // Collected once per entry into composition and cancelled on leaving, so a copy or close can
    // only act on a live screen.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect {
            when (it) {
                is DebugScreenAction.CopyToClipboard -> clipboard.setText(AnnotatedString(it.text))
                DebugScreenAction.Close -> popBackStack()
            }
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 12.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Debug",
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    style = MaterialTheme.typography.headlineSmall
                )
                // The button only sends OnDismiss; the screen is popped only when a Close action
                // comes back through the collector above.
                TextButton(onClick = { viewModel.obtainEvent(DebugScreenEvent.OnDismiss) }) { Text("Close") }
            }
            // Only the item list scrolls, so the title bar and Close stay visible on long lists.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // A null state draws an empty list instead of failing.
                viewState?.items?.forEach { DebugRow(it, viewModel::obtainEvent) }
            }
        }
    }
}

/**
 * Maps each DebugItem type to its matching row component and event. Each event carries the item
 * itself together with the new value, so a new item type needs both a branch here and an event for
 * the view model.
 */
@Composable
private fun DebugRow(item: DebugItem, onEvent: (DebugScreenEvent) -> Unit) {
    when (item) {
        is DebugItem.ButtonItem -> DebugButtonRow(item.title, item.value) {
            // Button rows carry no new value; the item alone tells the view model which action to
            // run.
            onEvent(DebugScreenEvent.OnItemButtonClicked(item))
        }
        is DebugItem.SwitchItem -> DebugSwitchRow(item.title, item.isChecked) {
            // The callback's argument is the switch's new checked state, which is passed on as is.
            onEvent(DebugScreenEvent.OnItemSwitcherClicked(item, it))
        }
        is DebugItem.TextInputItem -> DebugTextInputRow(item.title, item.value) {
            onEvent(DebugScreenEvent.OnTextInputChanged(item, it))
        }
        is DebugItem.RadioButtonGroupItem -> DebugRadioButtonGroup(item.title, item.selectedOption) {
            onEvent(DebugScreenEvent.OnRadioButtonGroupSelected(item, it))
        }
        is DebugItem.RadioButtonSnowGroupItem -> DebugSnowRadioButtonGroup(item.title, item.selectedOption) {
            onEvent(DebugScreenEvent.OnRadioButtonSnowGroupSelected(item, it))
        }
        is DebugItem.RadioButtonTrialGroupItem -> DebugTrialRadioButtonGroup(item.title, item.selectedOption) {
            onEvent(DebugScreenEvent.OnRadioButtonTrialGroupSelected(item, it))
        }
        is DebugItem.RadioButtonHvolBookGroupItem -> DebugHvolBookRadioButtonGroup(item.title, item.selectedOption) {
            onEvent(DebugScreenEvent.OnRadioButtonHvolBookGroupSelected(item, it))
        }
        is DebugItem.RadioButtonAbTestOnboardingGroupItem -> DebugAbTestOnboardingRadioButtonGroup(item.title, item.selectedOption) {
            onEvent(DebugScreenEvent.OnAbTestOnboardingGroupSelected(item, it))
        }
    }
}
