/*
 * Downloads a book's page archive and its voice work archives over HTTP, unpacks them under the
 * app's files directory, and reports progress as a cold Flow of DownloadState. downloadAndSaveBook
 * fetches the book zip to a temp file through DownloadHelper and extracts it into
 * filesDir/bookFolder. It then collects downloadAndSaveVoiceWork for each voice work in list
 * order, adding each finished voice work's last progress to a running total. Both flows run on the
 * injected io dispatcher and turn any exception thrown while they run into one final Error
 * emission. A failed extraction deletes the partly filled target directory before the error
 * propagates.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager
import com.lanleza.little.stories.bedtime.books.kids.data.helper.DownloadHelper
import com.lanleza.little.stories.bedtime.books.kids.data.utils.VoiceWorkArchiveNameBuilder
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.DownloadState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import javax.inject.Inject

class DownloadBookRepositoryImpl @Inject constructor(
    private val client: OkHttpClient,
    private val sessionLoggerService: SessionLoggerService,
    @ApplicationContext private val context: Context,
    private val io: CoroutineDispatcher,
    private val availableStorageSizeManager: AvailableStorageSizeManager
) : DownloadBookRepository {

    private val filesDir = context.filesDir
    /**
     * Built on first use from the injected dependencies; this one helper handles network checks,
     * downloads, unzipping and error mapping for both flows.
     */
    private val downloadHelper by lazy {
        DownloadHelper(
            client = client,
            context = context,
            io = io,
            availableStorageSizeManager = availableStorageSizeManager,
            sessionLoggerService = sessionLoggerService
        )
    }

    override suspend fun downloadAndSaveBook(
        bookFolder: String,
        bookResolution: BooksPagesResolution,
        totalDownloadSize: Int,
        voiceWorkDownloadInfo: List<VoiceWorkDownloadModel>
    ): Flow<DownloadState> {
        // The flow is cold, so the network check, download and extraction start only when a
        // collector subscribes, and again for each new collector.
        return flow {
            downloadHelper.checkNetworkAvailability()

            // totalDownloadSize is read as megabytes. Converting to Long before multiplying keeps
            // large sizes from overflowing Int: 3000 MB gives 3,145,728,000 bytes, above Int's
            // maximum of 2,147,483,647.
            val totalSizeInBytes = totalDownloadSize.toLong() * 1024 * 1024

            // Holds the book's last raw progress, then grows as each voice work finishes, so voice
            // work progress continues from where the book download stopped.
            var currentProgress = 0f

            sessionLoggerService.logEvent(
                tag = "DownloadBookRepositoryImpl",
                message = "Start download book $bookFolder, with resolution ${bookResolution.downloadResolutionName}, total size $totalDownloadSize"
            )
            val bookUrl =
                "https://books-content.example/$bookFolder${bookResolution.downloadResolutionName}.zip"

            // The emitted value is capped at 100, but currentProgress stores the raw value, so
            // later voice work totals start from the uncapped figure.
            val bookZipFile = downloadHelper.downloadFileToTemp(
                downloadUrl = bookUrl,
                bookFolder = bookFolder,
                availableSpaceInBytes = totalSizeInBytes,
                onProgress = { progress ->
                    emit(DownloadState.Loading(progress.coerceAtMost(100f)))
                    currentProgress = progress
                }
            )

            // Pages are extracted into filesDir/bookFolder. The result of mkdirs is ignored, so an
            // existing folder is reused.
            val extractionDir = File(filesDir, bookFolder)
            extractionDir.mkdirs()

            try {
                sessionLoggerService.logEvent(
                    tag = "DownloadBookRepositoryImpl",
                    message = "Starting unzip for book $bookFolder"
                )
                downloadHelper.unzipFile(bookZipFile, extractionDir)
                sessionLoggerService.logEvent(
                    tag = "DownloadBookRepositoryImpl",
                    message = "Successfully unzipped book $bookFolder"
                )
            } catch (e: Exception) {
                sessionLoggerService.logEvent(
                    tag = "DownloadBookRepositoryImpl",
                    message = "Failed to unzip book $bookFolder: ${e.message}",
                    isError = true
                )
                // Only the extraction folder is removed here. Rethrowing lets the outer catch
                // report the failure as an Error state.
                if (extractionDir.exists()) {
                    extractionDir.deleteRecursively()
                    sessionLoggerService.logEvent(
                        tag = "DownloadBookRepositoryImpl",
                        message = "Cleaned up partial extraction for book $bookFolder"
                    )
                }
                throw e
            } finally {
                // The temp zip is deleted whether the unzip succeeds or fails.
                if (bookZipFile.exists()) {
                    bookZipFile.delete()
                }
            }

            // Voice work progress is reported on top of the book download progress
            voiceWorkDownloadInfo.forEach {
                // Reset for each voice work, so only that voice work's last Loading value before
                // Success is added to the running total.
                var currentProgressOfVoiceWork = 0f
                // Example: the book ends at 80 and a voice work reports Loading 15, so 95 is
                // emitted. On Success, currentProgress becomes 95 and Loading(95) is emitted. The
                // next voice work's Loading 3 then shows 98.
                downloadAndSaveVoiceWork(it).collect { state ->
                    when (state) {
                        // A voice work that fails ends the book's flow with its error
                        is DownloadState.Error -> throw state.throwable ?: IOException("Voice work ${it.narrator} failed")
                        DownloadState.Success -> {
                            currentProgress += currentProgressOfVoiceWork
                            emit(DownloadState.Loading(currentProgress))
                        }

                        is DownloadState.Loading -> {
                            currentProgressOfVoiceWork = state.progress
                            emit(
                                DownloadState.Loading(
                                    progress = (currentProgress + currentProgressOfVoiceWork).coerceAtMost(
                                        100f
                                    )
                                )
                            )
                        }
                    }
                }
            }
            // Emitted only after every voice work has been downloaded.
            emit(DownloadState.Success)
        }.catch { e ->
            val errorType = downloadHelper.mapExceptionToErrorType(e)
            // Handles exceptions thrown upstream by the network check, download, unzip, or a
            // failed voice work. The collector receives an Error state as the last value instead
            // of an exception.
            sessionLoggerService.logEvent(
                tag = "DownloadBookRepositoryImpl",
                message = "Error downloading pages ${e.message}"
            )
            emit(DownloadState.Error(errorType, e))
        }.flowOn(io)
    }

    /**
     * Emits Loading states, then either Success or a single Error. downloadAndSaveBook depends on
     * this order to add each voice work's progress.
     */
    override suspend fun downloadAndSaveVoiceWork(
        voiceWorkDownloadInfo: VoiceWorkDownloadModel
    ): Flow<DownloadState> {
        return flow {
            val firstName = voiceWorkDownloadInfo.childName
            val gender = voiceWorkDownloadInfo.childGender
            val language = voiceWorkDownloadInfo.languageCode
            val narratorCode = voiceWorkDownloadInfo.narrator
            val bookName = voiceWorkDownloadInfo.bookFolderName

            // If any of the five fields is null, nothing is downloaded and the flow emits Success
            // at once.
            if (
                firstName != null &&
                gender != null &&
                language != null &&
                narratorCode != null &&
                bookName != null
            ) {
                downloadHelper.checkNetworkAvailability()
                // The archive name is used in both the download URL and the target folder, which
                // links each downloaded archive to its own directory.
                val archiveName = VoiceWorkArchiveNameBuilder.build(
                    firstName,
                    gender,
                    language,
                    narratorCode,
                    bookName
                )

                val voiceWorkUrl =
                    "https://voice-work.example/$archiveName.zip"

                // No available-space value is passed here, unlike the book download. Progress
                // values are emitted without capping.
                val zipFile = downloadHelper.downloadFileToTemp(
                    downloadUrl = voiceWorkUrl,
                    bookFolder = "voiceWork_$bookName",
                    isVoiceWorkMode = true,
                    onProgress = { progress ->
                        emit(DownloadState.Loading(progress))
                    }
                )
                // Resolves to filesDir/bookName/voiceWorks/authored/archiveName, nesting each
                // voice work inside its book's folder.
                val targetDir = File(File(filesDir, bookName), "voiceWorks/authored/$archiveName")
                targetDir.mkdirs()

                try {
                    sessionLoggerService.logEvent(
                        tag = "DownloadBookRepositoryImpl",
                        message = "Starting unzip for voice work $archiveName"
                    )
                    downloadHelper.unzipFile(zipFile, targetDir)
                    sessionLoggerService.logEvent(
                        tag = "DownloadBookRepositoryImpl",
                        message = "Successfully unzipped voice work $archiveName"
                    )
                } catch (e: Exception) {
                    sessionLoggerService.logEvent(
                        tag = "DownloadBookRepositoryImpl",
                        message = "Failed to unzip voice work $archiveName: ${e.message}",
                        isError = true
                    )
                    // Only this archive's folder is removed, so the book pages and other voice
                    // works stay in place.
                    if (targetDir.exists()) {
                        targetDir.deleteRecursively()
                        sessionLoggerService.logEvent(
                            tag = "DownloadBookRepositoryImpl",
                            message = "Cleaned up partial extraction for voice work $archiveName"
                        )
                    }
                    throw e
                } finally {
                    if (zipFile.exists()) {
                        zipFile.delete()
                    }
                }
            }

            // Reached after a successful extraction, or directly when some voice work details are
            // missing.
            emit(DownloadState.Success)
        }.catch { e ->
            val errorType = downloadHelper.mapExceptionToErrorType(e)
            sessionLoggerService.logEvent(
                tag = "DownloadBookRepositoryImpl",
                message = "Error downloading voice works for book ${e.message}"
            )
            // When downloadAndSaveBook collects this flow, this Error state is rethrown there and
            // ends the whole book download with an error.
            emit(DownloadState.Error(errorType, e))
        }.flowOn(io)
    }
}
