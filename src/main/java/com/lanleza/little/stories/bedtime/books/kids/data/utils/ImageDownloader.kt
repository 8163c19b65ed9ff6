package com.lanleza.little.stories.bedtime.books.kids.data.utils

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a picture into a folder. */
class ImageDownloader(private val client: OkHttpClient) {

    /** Returns the saved file's path; throws IOException when the server fails. */
    suspend fun download(url: String, folder: String, name: String): String = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val target = File(folder, name)
            target.parentFile?.mkdirs()
            // Written beside the target first, so a broken download never leaves a half picture.
            val part = File(folder, "$name.part")
            part.outputStream().use { response.body!!.byteStream().copyTo(it) }
            if (!part.renameTo(target)) throw IOException("Cannot save $target")
            target.path
        }
    }
}
