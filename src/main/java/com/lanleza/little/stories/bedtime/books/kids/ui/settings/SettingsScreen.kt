/*
 * Draws the settings from SettingsViewModel's state, sends edits and toggles back as SettingsEvent
 * values, and leaves navigation to the three callbacks. viewActions() carries the one-off SendLogs
 * request, which the screen carries out with its own context. Hints works out the bear's text and
 * the visibility of both bubbles from the same state.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.R as AppR
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.onMultiTap
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.sendLogsByEmail
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsAction
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.R as UiR
import com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips.ArrowTooltipPosition
import com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips.TooltipBox
import com.lanleza.onboarding_impl.components.EnterNameInput
import com.lanleza.onboarding_impl.components.OnboardingGenderChoice

/**
 * The settings: the child's name and gender, the language (its row opens the picker), music,
 * sending the logs, and the bear's and the fox's hints. The bear asks for what is missing; the
 * question shows both hints. Five taps on the title open the debug screen.
 */
@Composable
fun SettingsScreen(onBack: () -> Unit, onOpenLanguagePicker: () -> Unit, onOpenDebug: () -> Unit) {
    // hiltViewModel takes the instance from the current ViewModelStoreOwner, so every
    // recomposition gets the same view model and its state.
    val viewModel: SettingsViewModel = hiltViewModel()
    // While viewStates() holds null the function returns here, so nothing is drawn and neither
    // effect below starts; they start with the first non-null state.
    val state = viewModel.viewStates().collectAsState().value ?: return
    val context = LocalContext.current

    // Runs each time the screen comes back, so a language picked meanwhile is shown and checked.
    LaunchedEffect(Unit) { viewModel.obtainEvent(SettingsEvent.Refresh) }
    // Kept apart from the Refresh effect because collect suspends for as long as the screen stays
    // composed; leaving composition cancels it.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect { action ->
            when (action) {
                is SettingsAction.SendLogs -> context.sendLogsByEmail(action.logFiles, action.subject, action.body)
            }
        }
    }

    // Text below that sets no colour of its own takes white from here, so it reads against the
    // dark gradient; Images are not tinted by it.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        // The gradient comes before safeDrawingPadding, so it also fills behind the system bars;
        // the 16 dp padding comes after verticalScroll, so it scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF2B2F7A), Color(0xFF14163F))))
                .safeDrawingPadding()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconImage(UiR.drawable.ic_back, "back", onClick = onBack)
                // weight(1f) gives the title the width the icons leave, which pushes the music and
                // mail icons to the row's end; the title's multi-tap is the only route to
                // onOpenDebug.
                Text(
                    text = stringResource(R.string.settings_title_blueDesign),
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp).onMultiTap(onTriggered = onOpenDebug),
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.ExtraBold),
                )
                // Picture and description follow isMusicOn; the tap only sends ToggleMusic, and
                // the icon flips once the view model publishes the toggled state.
                IconImage(if (state.isMusicOn) UiR.drawable.ic_music_on else UiR.drawable.ic_music_off,
                    if (state.isMusicOn) "music on" else "music off") { viewModel.obtainEvent(SettingsEvent.ToggleMusic) }
                // The mail is not opened here: it waits for the SettingsAction.SendLogs that the
                // view model answers with, which the effect above collects.
                IconImage(UiR.drawable.ic_mail_to, "send logs") { viewModel.obtainEvent(SettingsEvent.SendLogs) }
            }
            Hints(state) { viewModel.obtainEvent(SettingsEvent.ToggleHints) }
            Text(stringResource(R.string.settings_fairytalesAboutYourChild), style = MaterialTheme.typography.titleLarge)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.settings_childName_title_blueDesign), style = MaterialTheme.typography.titleMedium)
                // Sends an empty name: the field and its error clear, but changeName stores
                // nothing, so the stored name stays until a valid one replaces it.
                IconImage(UiR.drawable.ic_clear_button, "clear", size = 32.dp) {
                    viewModel.obtainEvent(SettingsEvent.NameChanged(""))
                }
            }
            // A refused name raises isWrongLanguage and bumps shakeTrigger; onErrorTimeout sends
            // ClearError, which lowers the flag only, so shakeTrigger keeps rising with each
            // refusal.
            EnterNameInput(
                name = state.childName,
                localeCode = state.localeCode,
                isWrongLanguage = state.isWrongLanguage,
                shakeTrigger = state.shakeTrigger,
                focusRequester = remember { FocusRequester() },
                onPositioned = {},
                childNameChanged = { viewModel.obtainEvent(SettingsEvent.NameChanged(it)) },
                onErrorTimeout = { viewModel.obtainEvent(SettingsEvent.ClearError) },
            )
            Text(stringResource(R.string.settings_childGender_title_blueDesign), style = MaterialTheme.typography.titleMedium)
            // Each choice is stored at once by SelectGender; while childGender is null, the bear's
            // bubble stays on.
            OnboardingGenderChoice(state.childGender) { viewModel.obtainEvent(SettingsEvent.SelectGender(it)) }
            // clickable comes before padding, so the 8 dp padding belongs to the tap area and a
            // tap anywhere in the row opens the picker.
            Row(
                modifier = Modifier.clickable(onClick = onOpenLanguagePicker).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painterResource(UiR.drawable.ic_settings_language), contentDescription = null, modifier = Modifier.size(40.dp))
                Text(
                    text = "${stringResource(R.string.settings_changeLanguage_title_blueDesign)}: ${state.languageName}",
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * The question, then the bear, who speaks of the child (what is missing, else whom the stories are
 * about), and the fox, who speaks of the language; the question shows both.
 */
@Composable
private fun Hints(state: SettingsUIState, onQuestion: () -> Unit) {
    // Checked top down, so a name and a gender both missing give the combined hint. E.g. a blank
    // name with a gender set gives emptyName; "Sam" with no gender gives emptyGender; with both
    // set, the text is the start phrase, "Sam", then the end phrase.
    val bearHint = when {
        state.childName.isBlank() && state.childGender == null -> stringResource(R.string.settings_hint_fillInfo)
        state.childName.isBlank() -> stringResource(R.string.settings_hint_emptyName)
        state.childGender == null -> stringResource(R.string.settings_hint_emptyGender)
        else -> stringResource(R.string.settings_startPhrase_bear) + state.childName + stringResource(R.string.settings_endPhrase_bear)
    }
    // The bear cannot be hidden while the name or the gender is missing, even with hints off; once
    // both are set, it shows only while showHints is on.
    val bearVisible = state.showHints || state.childName.isBlank() || state.childGender == null
    Row(modifier = Modifier.clickable(onClick = onQuestion).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(AppR.drawable.ic_settings_question), contentDescription = null, modifier = Modifier.size(32.dp))
        Text(stringResource(R.string.settings_hintQuestion), modifier = Modifier.padding(start = 8.dp))
    }
    // Each on a line of its own, so that a narrow screen holds the character beside its bubble.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
        Image(painterResource(AppR.drawable.ic_bear_phone), contentDescription = "bear", modifier = Modifier.size(64.dp))
        TooltipBox(visible = bearVisible, arrowPosition = ArrowTooltipPosition.Left, text = bearHint)
    }
    // Mirrored row: Arrangement.End pushes the fox to the right edge, with its bubble before it
    // and the arrow on the right.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Bottom) {
        TooltipBox(
            visible = state.showHints,
            arrowPosition = ArrowTooltipPosition.Right,
            text = stringResource(R.string.settings_hint_chooseLanguage_fox),
        )
        Image(painterResource(AppR.drawable.ic_fox_phone), contentDescription = "fox", modifier = Modifier.size(64.dp))
    }
}

/**
 * padding comes before size and clickable after it, so the default 40 dp icon takes 48 dp of
 * layout but only its 40 dp image answers taps.
 */
@Composable
private fun IconImage(res: Int, description: String, size: Dp = 40.dp, onClick: () -> Unit) {
    Image(
        painter = painterResource(res),
        contentDescription = description,
        modifier = Modifier.padding(4.dp).size(size).clickable(onClick = onClick),
    )
}
