/*
 * Holds four Material3 AlertDialogs used by the book reader. None of them keeps its own
 * visibility: the caller shows one by composing it and closes it by no longer composing it,
 * usually from the callbacks. ReportDialog and RecorderNameDialog keep the typed text in saveable
 * state and only hand it over when confirmed. BookMessageDialog and BookQuestionDialog hold no
 * state and pass the caller's strings straight into the dialog.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.lanleza.little.stories.bedtime.books.kids.resources.R

/** Reporting an error on the page: what is wrong, and an e-mail for an answer; either may stay empty. */
@Composable
fun ReportDialog(onSubmit: (message: String, email: String) -> Unit, onDismiss: () -> Unit) {
    // rememberSaveable keeps the typed text when the activity is recreated, for example on
    // rotation. Plain remember would clear it.
    var message by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    // Both strings are passed exactly as typed, neither trimmed nor checked. A malformed address
    // such as "abc" reaches onSubmit unchanged.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.book_report_dialog_title)) },
        text = {
            Column {
                Text(stringResource(R.string.book_report_dialog_label_message))
                // The message field has no singleLine, so it grows to fit several lines.
                OutlinedTextField(
                    value = message,
                    onValueChange = { message = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.book_report_dialog_text_field_hint)) }
                )
                // KeyboardType.Email only changes the soft keyboard layout; it does not restrict
                // what is entered.
                Text(stringResource(R.string.book_report_dialog_label_email))
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(message, email) }) { Text(stringResource(R.string.book_report_dialog_report_issue)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } }
    )
}

/** A message with one button, which also answers a tap outside. */
@Composable
fun BookMessageDialog(message: String, button: String, onClick: () -> Unit, onDismiss: () -> Unit = onClick) {
    // onDismissRequest fires on a tap outside and on back. With the default, both act exactly like
    // the button. A caller can pass a separate onDismiss to tell them apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onClick) { Text(button) } },
        text = { Text(message) }
    )
}

/** The name a new recording is kept under: the reader's. */
@Composable
fun RecorderNameDialog(onSave: (name: String) -> Unit, onDismiss: () -> Unit) {
    // Saving is enabled only when the name has a non-whitespace character. The name is then passed
    // untrimmed, so " Ann " arrives with its spaces.
    var name by rememberSaveable { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.book_namingRecord_title)) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.book_zeroPage_recorderName)) }
            )
        },
        confirmButton = { TextButton(onClick = { onSave(name) }, enabled = name.isNotBlank()) { Text(stringResource(R.string.book_save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } }
    )
}

/** A question answered yes or no; a tap outside is a no. */
@Composable
fun BookQuestionDialog(message: String, onYes: () -> Unit, onNo: () -> Unit) {
    // There is no title, only the message. Back and a tap outside both run onNo, the same as the
    // No button.
    AlertDialog(
        onDismissRequest = onNo,
        confirmButton = { TextButton(onClick = onYes) { Text(stringResource(R.string.common_yes)) } },
        dismissButton = { TextButton(onClick = onNo) { Text(stringResource(R.string.common_no)) } },
        text = { Text(message) }
    )
}
