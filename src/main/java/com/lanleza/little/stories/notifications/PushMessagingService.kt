/*
 * Handles data messages announcing a new book: it posts a low-importance downloading notification,
 * downloads up to three pictures into the push's folder, writes meta.json, records the push as the
 * last ready one, then replaces the notification under the same id with a custom view of the
 * pictures. Messages without an integer id are ignored. A failed download deletes the folder and
 * cancels the notification, so no half-written push is left to show. runBlocking keeps all
 * downloads inside this call.
 */
package com.lanleza.little.stories.notifications

import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BooksHostInterceptor
import com.lanleza.little.stories.bedtime.books.kids.data.utils.ImageDownloader
import com.lanleza.little.stories.notifications.runtime.PushLastReadyStore
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The messaging service. A new-book data message (id, title, description, and the addresses of its
 * pictures image1 to image3) is shown as downloading while its pictures go into
 * filesDir/notification/<id>/ beside meta.json; then it is the last ready push, which the next book
 * opening shows on the new-book screen, and its notification is posted with the three pictures.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The id also names the folder, keys both notifications and serves as the PendingIntent
        // request code.
        val notifId = data[KEY_ID]?.toIntOrNull() ?: return
        val title = data[KEY_TITLE].orEmpty()
        val description = data[KEY_DESCRIPTION].orEmpty()
        val notifications = NotificationManagerCompat.from(this)
        // Recreating channels that already exist changes nothing, so this runs on every message.
        notifications.createNotificationChannelsCompat(
            listOf(
                channel(CHANNEL_PUSH, NotificationManagerCompat.IMPORTANCE_DEFAULT, R.string.channel_push_name, R.string.channel_push_desc),
                channel(CHANNEL_BG, NotificationManagerCompat.IMPORTANCE_LOW, R.string.channel_bg_name, R.string.channel_bg_desc)
            )
        )
        // Posted under notifId so the finished notification below replaces this indeterminate one.
        notifications.notify(
            notifId,
            NotificationCompat.Builder(this, CHANNEL_BG)
                .setSmallIcon(R.drawable.ic_push_small)
                .setContentTitle(getString(R.string.notif_downloading_title))
                .setContentText(getString(R.string.notif_downloading_text))
                .setProgress(0, 0, true)
                .build()
        )

        val folder = File(filesDir, "notification/$notifId")
        val downloader = ImageDownloader(OkHttpClient.Builder().addInterceptor(BooksHostInterceptor()).build())
        // Named by their place, as the new-book screen orders them; decoders read the content, not the name.
        val pictures = runCatching {
            runBlocking {
                IMAGE_KEYS.mapIndexedNotNull { index, key ->
                    data[key]?.let { File(downloader.download(it, folder.path, "${index + 1}.jpg")) }
                }
            }
        }.getOrElse {
            // A failure in any one download abandons the whole push.
            Log.e(TAG, "The pictures of push $notifId did not download", it)
            folder.deleteRecursively()
            notifications.cancel(notifId)
            return
        }
        // Written last: the push counts as ready once meta.json is there.
        File(folder, "meta.json").writeText(JSONObject().put("title", title).put("description", description).toString())
        // Overwrites any earlier ready id, so only the newest push is kept.
        PushLastReadyStore.save(this, notifId)

        val views = RemoteViews(packageName, R.layout.notification_three_images)
        // zip stops at the shorter list and pictures fill views in list order: with only image1
        // and image3 sent, 3.jpg goes into the second view and the third stays empty.
        pictures.zip(IMAGE_VIEWS).forEach { (picture, view) ->
            views.setImageViewBitmap(view, picture.inputStream().use { BitmapFactory.decodeStream(it) })
        }
        // Using notifId as the request code gives each push its own PendingIntent instead of
        // sharing one.
        val openApp = PendingIntent.getActivity(
            this, notifId, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE
        )
        // The same id replaces the downloading notification; auto-cancel dismisses it on tap.
        notifications.notify(
            notifId,
            NotificationCompat.Builder(this, CHANNEL_PUSH)
                .setSmallIcon(R.drawable.ic_push_small)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(views)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build()
        )
    }

    private fun channel(id: String, importance: Int, name: Int, description: Int) =
        NotificationChannelCompat.Builder(id, importance).setName(getString(name)).setDescription(getString(description)).build()

    private companion object {
        const val TAG = "PushMessagingService"
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        // Same order as IMAGE_VIEWS, which the zip below relies on.
        val IMAGE_KEYS = listOf("image1", "image2", "image3")
        val IMAGE_VIEWS = listOf(R.id.image1, R.id.image2, R.id.image3)
        const val CHANNEL_PUSH = "push"
        const val CHANNEL_BG = "bg"
    }
}
