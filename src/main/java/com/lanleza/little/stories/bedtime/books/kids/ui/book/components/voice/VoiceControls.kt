/*
 * Draws the two control rows under a book page: the narration row (pause or play, the music switch
 * and a volume slider) and the recording row. The recording row's buttons are chosen from the
 * recording state. Every button only calls back: with no argument, with the new volume, or with a
 * RecordButtonType. ControlImage, shared by both rows, is a sized, clickable icon carrying the
 * description given to it.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.RecordButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedGradientButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.orangeColor

/** Under a narration: pause or go on, the music on or off, and its volume. */
@Composable
fun NarrationControls(
    modifier: Modifier,
    isPaused: Boolean,
    isMusicOn: Boolean,
    musicVolume: Float,
    size: Dp,
    onPause: () -> Unit,
    onMusicToggle: () -> Unit,
    onVolumeChange: (Float) -> Unit,
) {
    // The spacing is a quarter of the button size, so 64 dp buttons are 16 dp apart.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(size / 4), verticalAlignment = Alignment.CenterVertically) {
        // The icon shows what a tap will do: play while paused, pause while playing. The icon is
        // 60% of the button's height.
        RoundedGradientButton(
            iconRes = if (isPaused) R.drawable.ic_play else R.drawable.ic_pause,
            onClick = onPause,
            modifier = Modifier.semantics { contentDescription = if (isPaused) "play" else "pause" },
            colorsType = GlowButtonType.DarkBlue,
            iconHeight = size * 0.6f,
            size = size
        )
        ControlImage(if (isMusicOn) R.drawable.ic_music_on else R.drawable.ic_music_off, if (isMusicOn) "music on" else "music off", size, onMusicToggle)
        // Weight 1 gives the slider the rest of the row. Its default range is 0 to 1, the same
        // range BookViewModel clamps the volume to.
        Slider(
            value = musicVolume,
            onValueChange = onVolumeChange,
            modifier = Modifier.weight(1f).semantics { contentDescription = "music volume" },
            colors = SliderDefaults.colors(thumbColor = orangeColor, activeTrackColor = orangeColor)
        )
    }
}

/**
 * Record mode's buttons for the page shown: start a page not recorded yet, or record a recorded
 * one again; while recording, pause (then go on with start) and stop.
 */
@Composable
fun RecordControls(
    modifier: Modifier,
    isPageRecorded: Boolean,
    isRecording: Boolean,
    isPaused: Boolean,
    size: Dp,
    onClick: (RecordButtonType) -> Unit,
) {
    // Centred, so one button or two sit in the middle of the row.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(size / 4, Alignment.CenterHorizontally)) {
        // The cases are checked in order. Not recording on a recorded page gives record again. Not
        // recording on a new page gives START. Recording but paused also gives START, which
        // resumes. Recording gives PAUSE.
        when {
            !isRecording && isPageRecorded -> ControlImage(R.drawable.ic_recording, "record again", size) { onClick(RecordButtonType.RECORD_AGAIN) }
            !isRecording || isPaused -> ControlImage(R.drawable.ic_recording, "record", size) { onClick(RecordButtonType.START) }
            else -> ControlImage(R.drawable.ic_pause_recording, "pause recording", size) { onClick(RecordButtonType.PAUSE) }
        }
        // Stop is offered for as long as recording goes on, paused or not.
        if (isRecording) ControlImage(R.drawable.ic_stop_button, "stop", size) { onClick(RecordButtonType.STOP) }
    }
}

/**
 * Draws an icon at the given size; the whole square is the tap target.
 */
@Composable
private fun ControlImage(iconRes: Int, description: String, size: Dp, onClick: () -> Unit) {
    Image(
        painterResource(iconRes),
        contentDescription = description,
        modifier = Modifier.size(size).clickable(onClick = onClick)
    )
}
