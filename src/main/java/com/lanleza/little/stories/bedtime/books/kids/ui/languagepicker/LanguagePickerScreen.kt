/*
 * Draws the language picker from LanguagePickerViewModel's state and forwards each row tap and the
 * confirm tap to it as events. It keeps no selection of its own, so a tapped row turns selected
 * only when the view model emits the updated list. Leaving is driven by the view model too: the
 * screen calls onClose when a Close action arrives. Confirming sends that action whether or not
 * the language was applied.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.R as AppR
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.components.ConfirmButton
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.dimens.LocalLanguagePickerDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.dimens.rememberLanguagePickerDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model.LanguagePickerAction
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model.LanguagePickerEvent

/** The languages, each under its own name and tapped to choose it; ConfirmButton applies the choice and closes. */
@Composable
fun LanguagePickerScreen(onClose: () -> Unit) {
    val viewModel: LanguagePickerViewModel = hiltViewModel()
    // Nothing is drawn while the state is null, and since this returns early the action collector
    // below only starts once a state exists.
    val state = viewModel.viewStates().collectAsState().value ?: return

    // Keyed on Unit, so it starts once when the screen enters composition and keeps collecting
    // until it leaves.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect { action ->
            when (action) {
                LanguagePickerAction.Close -> onClose()
            }
        }
    }

    // LocalLanguagePickerDimens has no default and throws when read, so anything below that reads
    // it depends on this provider.
    CompositionLocalProvider(LocalLanguagePickerDimens provides rememberLanguagePickerDimens()) {
        // safeDrawingPadding keeps the content clear of system bars and cutouts before the extra
        // 16dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF2B2F7A), Color(0xFF14163F))))
                .safeDrawingPadding()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.settings_changeLanguage_title_blueDesign),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
            // Fourteen rows: a plain scrolling column, every row composed.
            Column(modifier = Modifier.weight(1f).widthIn(max = 480.dp).fillMaxWidth().verticalScroll(rememberScrollState())) {
                // The whole row is the tap target; each tap sends SelectLanguage, which marks this
                // language and clears the rest.
                state.languages.forEach { language ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.obtainEvent(LanguagePickerEvent.SelectLanguage(language)) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) takes the leftover width and pushes the mark image to the
                        // row's end.
                        Text(
                            text = language.name,
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        // The image is the only sign of selection and is marked decorative with a
                        // null description.
                        Image(
                            painter = painterResource(if (language.isSelected) AppR.drawable.ic_language_on else AppR.drawable.ic_language_off),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                        )
                    }
                }
            }
            // Gives the button the accessibility label "confirm".
            ConfirmButton(Modifier.semantics { contentDescription = "confirm" }) {
                // Confirm only sends the event; the screen closes when the resulting Close action
                // comes back.
                viewModel.obtainEvent(LanguagePickerEvent.Confirm)
            }
        }
    }
}
