/*
 * Draws a row with a small "A", a slider and a large "A", which ties the stops of TextSizeConfig's
 * indices to a size the caller keeps. The thumb position is read from config.index on each
 * recomposition. A drag rounds the float to the nearest index and resolves it through
 * findClosestValidSize. The slider only moves when the caller feeds back a new config.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.changetextsize

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens.LocalPagesListWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import kotlin.math.roundToInt

/**
 * A slider with one stop for each of TextSizeConfig's sizes, from the smallest to the largest.
 * It holds no state: the thumb sits at config, and a move to another stop reports that size once.
 */
@Composable
fun ChangeSizeTextSlider(
    modifier: Modifier,
    config: TextSizeConfig,
    onTextSizeChanged: (TextSizeConfig) -> Unit
) {
    // The ends of the range are the first and last index. If the indices were 0 to 4, the range
    // would be 0f..4f with steps 3, giving the five stops 0, 1, 2, 3 and 4.
    val indices = TextSizeConfig.getAllIndices()
    Row(
        modifier = modifier.padding(top = LocalPagesListWidgetDimens.current.buttonVerticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The small bold letter at the start marks the smallest size, against the 28 sp one at the
        // end.
        Text("A", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // onValueChange fires many times during one drag, for example 2.4, 2.6, 2.8. Rounding maps
        // all of these to 2 or 3. Comparing with config drops the calls that would report the size
        // already shown.
        Slider(
            value = config.index.toFloat(),
            onValueChange = { value ->
                val size = TextSizeConfig.findClosestValidSize(value.roundToInt())
                if (size != config) onTextSizeChanged(size)
            },
            modifier = Modifier
                .semantics { contentDescription = "text size" }
                .width(ScaleManager.fromConstantWidth(0.4f, 0.4f))
                .padding(horizontal = ScaleManager.fromConstantWidth(0.02f, 0.02f)),
            valueRange = indices.first().toFloat()..indices.last().toFloat(),
            // steps counts the stops between the two ends
            steps = indices.size - 2,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Color.White,
                inactiveTrackColor = Color.White.copy(alpha = 0.4f)
            )
        )
        Text("A", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}
