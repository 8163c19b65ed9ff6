/*
 * Downloads a cover's boy and girl images into one folder at the same time and returns their paths
 * as a CoverPaths. Each image gets its own async child inside a supervisor scope and goes through
 * safeDownload, so one failed image leaves a null path for that slot without cancelling the other.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.extensions

import android.util.Log
import com.lanleza.little.stories.bedtime.books.kids.data.model.CoverImages
import com.lanleza.little.stories.bedtime.books.kids.data.utils.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

suspend fun ImageDownloader.downloadCovers(
    folder: String,
    cover: CoverImages
): CoverPaths {
    return supervisorScope {

        val boy = async {
            safeDownload(this@supervisorScope, folder, cover.boyJpg, "boy.jpg")
        }

        val girl = async {
            safeDownload(this@supervisorScope, folder, cover.girlJpg, "girl.jpg")
        }

        // Both downloads are already running, so awaiting boy first only fixes the order of the
        // results.
        CoverPaths(
            boy.await(),
            girl.await()
        )
    }
}

// Logs progress and returns null instead of throwing when the download fails.
private suspend fun ImageDownloader.safeDownload(
    scope: CoroutineScope,
    folder: String,
    url: String,
    name: String
): String? {
    Log.d("COVER", "Start $name")
    return runCatching {
        download(url, folder, name)
    }.onSuccess {
        Log.d("COVER", "Done  $name")
    }.onFailure { e ->
        Log.e("COVER", "Fail  $name", e)
    }.getOrNull()
}
