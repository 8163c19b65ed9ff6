/*
 * Runs a gate in which a random code is spelled out as number names and must be entered on ten
 * digit keys. Two remembered states drive it, the code and the digits typed so far. Each key press
 * appends one digit. The press that fills the entry compares the whole entry with the code and
 * then clears it, so a wrong entry can never be half corrected.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.pinprotection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipBackground
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipTextColor
import kotlin.random.Random

/**
 * The parents' gate: a random code is spelled out in words, which a grown-up reads and types on
 * the digit keys. The right code calls onPositive; a wrong one draws a new code; dismissing the
 * dialog calls onNegative.
 */
object PinProtectionDialog {
    /**
     * Sets the length of the drawn code, the number of dots and the entry size at which the check
     * runs.
     */
    private const val CODE_LENGTH = 4

    /**
     * Indexed by digit, so numberNames[d] is the word for d; it needs ten ids in digit order to
     * match Random.nextInt(10).
     */
    private val numberNames = intArrayOf(
        R.string.pinProtection_number_0, R.string.pinProtection_number_1, R.string.pinProtection_number_2,
        R.string.pinProtection_number_3, R.string.pinProtection_number_4, R.string.pinProtection_number_5,
        R.string.pinProtection_number_6, R.string.pinProtection_number_7, R.string.pinProtection_number_8,
        R.string.pinProtection_number_9
    )

    /**
     * Each digit is drawn on its own from 0 to 9, so repeats can occur, for example [3, 3, 0, 7].
     */
    private fun newCode(): List<Int> = List(CODE_LENGTH) { Random.nextInt(10) }

    /** The keys in one row on wide screens; a narrow one wraps them onto the next row. */
    @Composable
    fun horizontal(message: String, onPositive: () -> Unit, onNegative: () -> Unit) {
        // remember keeps the code across recompositions, so it changes only when a wrong entry
        // replaces it or the dialog leaves composition.
        var code by remember { mutableStateOf(newCode()) }
        var typed by remember { mutableStateOf(emptyList<Int>()) }
        // A back press or a tap outside calls onNegative, but the dialog stays until the caller
        // stops composing it.
        Dialog(onDismissRequest = onNegative) {
            Column(
                modifier = Modifier
                    .background(toolTipBackground, RoundedCornerShape(16.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(message, color = toolTipTextColor, style = MaterialTheme.typography.titleLarge)
                Text(stringResource(R.string.pinProtection_inputeDigits), color = toolTipTextColor)
                // With code [3, 0] this shows the words for three and zero, joined by ", ".
                Text(
                    code.map { stringResource(numberNames[it]) }.joinToString(", "),
                    color = toolTipTextColor,
                    fontWeight = FontWeight.Bold
                )
                // Typed digits show as filled dots and the rest as hollow ones: two typed give "●
                // ● ○ ○ ".
                Text("● ".repeat(typed.size) + "○ ".repeat(CODE_LENGTH - typed.size), color = toolTipTextColor)
                // FlowRow wraps the ten keys onto further rows when they do not fit across.
                FlowRow(horizontalArrangement = Arrangement.Center) {
                    for (digit in 0..9) {
                        // typed + digit builds a new list, so the state write is seen and the dots
                        // recompose.
                        TextButton(onClick = {
                            typed = typed + digit
                            if (typed.size == CODE_LENGTH) {
                                // A match leaves the code as it is. A mismatch draws a new one, so
                                // a guessed code cannot simply be retried.
                                if (typed == code) onPositive() else code = newCode()
                                // The entry is cleared on both outcomes, so after onPositive the
                                // gate can be passed again if the dialog is still shown.
                                typed = emptyList()
                            }
                        }) { Text("$digit", color = toolTipTextColor, style = MaterialTheme.typography.titleLarge) }
                    }
                }
            }
        }
    }
}
