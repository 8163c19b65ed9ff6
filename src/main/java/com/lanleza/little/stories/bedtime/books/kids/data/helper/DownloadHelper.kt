/*
 * Fetches an archive over HTTP into the cache directory and unpacks it into a target directory,
 * checking the network and free storage beforehand. The blocking call execution and the whole
 * unzip run on the io dispatcher, while the copy loop and its progress callbacks stay in the
 * caller's coroutine. The three nested exception types let mapExceptionToErrorType tell no
 * connection, no room and an HTTP failure status apart from any other failure.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.helper

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isNetworkAvailable
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ErrorType
import com.lanleza.logger.SessionLoggerService
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads an archive to a temporary file and unpacks it, for DownloadBookRepositoryImpl. */
class DownloadHelper(
    private val client: OkHttpClient,
    private val context: Context,
    private val io: CoroutineDispatcher,
    private val availableStorageSizeManager: AvailableStorageSizeManager,
    private val sessionLoggerService: SessionLoggerService
) {
    /**
     * All three extend IOException, so a catch of IOException also catches them;
     * mapExceptionToErrorType separates them by type.
     */
    class NoInternetException : IOException("No internet connection")
    class NotEnoughSpaceException(bytes: Long) : IOException("Not enough space for $bytes bytes")
    class ServerException(code: Int, url: String) : IOException("HTTP $code for $url")

    fun checkNetworkAvailability() {
        /**
         * Throws instead of returning a flag, so this failure takes the same path as a network
         * error during download and maps to NO_INTERNET.
         */
        if (!context.isNetworkAvailable()) throw NoInternetException()
    }

    /**
     * availableSpaceInBytes is the room the whole download needs (the book with its voice works);
     * a book's progress counts against it, a voice work's against its own size. onProgress (0..100)
     * runs in the caller's coroutine, so a flow may emit from it.
     */
    suspend fun downloadFileToTemp(
        downloadUrl: String,
        bookFolder: String,
        availableSpaceInBytes: Long = 0L,
        isVoiceWorkMode: Boolean = false,
        onProgress: suspend (Float) -> Unit
    ): File {
        // Only execute() is switched to io; the body is read below in the calling coroutine, which
        // is what lets onProgress run there.
        val response = withContext(io) { client.newCall(Request.Builder().url(downloadUrl).build()).execute() }
        // use closes the response, and with it the body stream, on every exit, including the
        // throws below.
        response.use {
            if (!response.isSuccessful) throw ServerException(response.code, downloadUrl)
            val body = response.body!!
            // Progress base: the caller's whole-download size for a book, otherwise the body's own
            // length. With availableSpaceInBytes at 50 MB and a 40 MB zip, progress ends at 80 and
            // leaves the rest for voice works. contentLength is -1 when the server sends no
            // length.
            val expectedBytes =
                if (isVoiceWorkMode || availableSpaceInBytes <= 0) body.contentLength() else availableSpaceInBytes
            // The larger of the two is checked, so a body bigger than the stated whole still needs
            // room for itself; with an unknown length (-1) and no caller size, the check runs
            // against -1 and passes.
            if (!availableStorageSizeManager.hasEnoughSpace(maxOf(expectedBytes, body.contentLength()))) {
                throw NotEnoughSpaceException(expectedBytes)
            }
            // Named after the book folder, so a second download for the same folder overwrites the
            // earlier temp file.
            val tempFile = File(context.cacheDir, "$bookFolder.zip")
            sessionLoggerService.logEvent(tag = "DownloadHelper", message = "Downloading $downloadUrl")
            tempFile.outputStream().use { output ->
                val input = body.byteStream()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var readBytes = 0L
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    output.write(buffer, 0, count)
                    readBytes += count
                    // 1 MB read of an expected 4 MB reports 25. When expectedBytes is 0 or -1,
                    // progress stays at 0 for the whole download.
                    onProgress(if (expectedBytes > 0) readBytes * 100f / expectedBytes else 0f)
                }
            }
            return tempFile
        }
    }

    /**
     * Each entry is written under targetDir by its name, with parent folders created as needed;
     * existing files with the same names are overwritten, and the zip file itself is left in
     * place.
     */
    suspend fun unzipFile(zipFile: File, targetDir: File) = withContext(io) {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val target = File(targetDir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }

    /**
     * Lookup failures, refused connections and timeouts count as no internet, as the helper's own
     * check does; anything not listed, other IOExceptions included, becomes UNKNOWN.
     */
    fun mapExceptionToErrorType(e: Throwable): ErrorType = when (e) {
        is NoInternetException, is UnknownHostException, is ConnectException, is SocketTimeoutException ->
            ErrorType.NO_INTERNET
        is NotEnoughSpaceException -> ErrorType.NOT_ENOUGH_SPACE
        is ServerException -> ErrorType.SERVER_ERROR
        else -> ErrorType.UNKNOWN
    }
}
