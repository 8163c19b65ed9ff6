/*
 * Drives a screen that shows one notification's title, description and images, all read from the
 * app's files folder under notification/<id>. The Init event reads meta.json and the image files
 * on the IO dispatcher, then writes them into the view state in one update. Closing takes two
 * steps: a close click asks the view to animate and sets isClosing. When the animation finishes,
 * the notification's folder is deleted and the page is closed. Deletion uses the notifId held in
 * state, so it only happens after Init has stored one.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationAction
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationUIState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NewBookNotificationViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : BaseSharedViewModel<NewBookNotificationUIState, NewBookNotificationAction, NewBookNotificationEvent>(
    initialState = NewBookNotificationUIState()
) {

    override fun obtainEvent(viewEvent: NewBookNotificationEvent) {
        when (viewEvent) {
            is NewBookNotificationEvent.Init -> loadContent(viewEvent.notifId)
            is NewBookNotificationEvent.OnCloseClick -> {
                sendViewAction(NewBookNotificationAction.CloseWithAnimation)
                updateViewState { it.copy(isClosing = true) }
            }

            is NewBookNotificationEvent.OnCloseAnimationFinished -> {
                viewModelScope.launch {
                    // A missing state or a -1 id means no id was stored, so deletion is skipped
                    // but the page still closes.
                    val notifId = viewStates().value?.notifId ?: -1
                    if (notifId != -1) {
                        deleteNotificationFolder(notifId)
                    }
                    sendViewAction(NewBookNotificationAction.ClosePage)
                }
            }
        }
    }

    /**
     * Meta and images are read one after the other, and the state changes once so the view never
     * sees half-loaded content.
     */
    private fun loadContent(notifId: Int): Job = viewModelScope.launch {
        val notifDir =
            File(appContext.filesDir, "notification/${notifId}")

        // Load meta
        val (title, desc) = readMeta(notifDir)

        // Load images
        val images = loadImages(notifDir)

        updateViewState {
            it.copy(
                notifId = notifId,
                title = title,
                description = desc,
                images = images
            )
        }
    }

    private suspend fun readMeta(notifDir: File): Pair<String, String> = withContext(Dispatchers.IO) {
        val meta = File(notifDir, "meta.json")
        // A missing file and a parse failure both give empty strings, never an exception.
        if (!meta.exists()) return@withContext "" to ""
        runCatching {
            val json = JSONObject(meta.readText())
            // optString returns the given default "" when a key is absent.
            val title = json.optString("title", "")
            val desc = json.optString("description", "")
            title to desc
        }.getOrElse { "" to "" }
    }

    private suspend fun loadImages(notifDir: File): List<File> = withContext(Dispatchers.IO) {
        if (!notifDir.exists()) return@withContext emptyList()
        // listFiles returns null if the folder can't be listed, and orEmpty turns that into an
        // empty list.
        val files = notifDir.listFiles { f ->
            val ln = f.name.lowercase()
            // The check is case-insensitive, so "Cover.JPG" is accepted; folders are skipped even
            // if their names end in an image extension.
            f.isFile && (ln.endsWith(".jpg") || ln.endsWith(".jpeg") || ln.endsWith(".png") || ln.endsWith(".webp"))
        }?.toList().orEmpty()
        // Sort by lowercase file name
        files.sortedBy { it.name.lowercase() }
    }

    private suspend fun deleteNotificationFolder(notifId: Int): Result<Boolean> = withContext(Dispatchers.IO) {
        val notifDir =
            File(appContext.filesDir, "notification/${notifId}")
        // Any exception is captured in the Result; the caller goes on to ClosePage either way.
        runCatching { notifDir.deleteRecursively() }
    }
}
