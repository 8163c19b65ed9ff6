/*
 * Finds, filters and stores a book's narrations in the app's private files directory, doing all
 * file work on the io dispatcher. getVoiceWorks reads every info file under both narration kinds.
 * It keeps recorded ones that match the app language, and downloaded ones that also pass
 * isForChild. getVoiceWorkPages and saveVoiceWork both take the folder from folderOf, which builds
 * it from the metadata alone, so a narration's pages are found only when its metadata rebuilds the
 * folder it actually sits in.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import android.content.Context
import android.net.Uri
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.utils.VoiceWorkArchiveNameBuilder
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWorkPageModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWorkPagesModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toJson
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toVoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.logger.SessionLoggerService
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Narrations under filesDir/<book>/voiceWorks: downloaded ones in authored/<archive name>/, recorded
 * ones in local/<narrator>/, each folder with its page sounds and a VoiceworkInfo.json.
 */
class VoiceWorkRepositoryImpl(
    context: Context,
    private val preferencesManager: PreferencesManager,
    private val appLocaleManager: AppLocaleManager,
    private val sessionLoggerService: SessionLoggerService,
    private val io: CoroutineDispatcher
) : VoiceWorkRepository {

    /**
     * Only the files directory is kept, so the context is not held after construction.
     */
    private val filesDir = context.filesDir

    /** Downloaded narrations count only when made for the child as the child is now. */
    override suspend fun getVoiceWorks(bookFolderName: String): List<VoiceWorkMetadata> = withContext(io) {
        // Downloaded narrations come first, then recorded ones, each group sorted by folder name.
        // A missing directory makes listFiles return null, which orEmpty turns into no entries.
        // Folders without a readable info file drop out through mapNotNull.
        listOf(AUTHORED, LOCAL).flatMap { kind ->
            File(filesDir, "$bookFolderName/$VOICE_WORKS/$kind").listFiles().orEmpty().sortedBy { it.name }
                .mapNotNull { readInfo(File(it, INFO_FILE)) }
        }.filter {
            // For example, a downloaded narration with language en, gender Girl and name Mia shows
            // only while the locale is en and the saved child is a Girl called Mia. A recorded one
            // needs only the en locale.
            if (it.isProfessional) isForChild(it.languageCode, it.child.gender, it.child.name) else it.languageCode == appLocaleManager.locale.code
        }
    }

    /**
     * Language and gender must match exactly, while the name ignores case, so "mia" matches a
     * saved "Mia".
     */
    override fun isForChild(languageCode: String, childGender: String, childName: String): Boolean =
        languageCode == appLocaleManager.locale.code && childGender == preferencesManager.childGender &&
            childName.equals(preferencesManager.childName, ignoreCase = true)

    /**
     * Returns an empty page list when the folder is missing.
     */
    override suspend fun getVoiceWorkPages(voiceWork: VoiceWorkMetadata): BookVoiceWorkPagesModel = withContext(io) {
        // Only files named by a whole number count as pages, so "2.mp3" is a page and
        // VoiceworkInfo.json is not. The sort is numeric, putting 2 before 10, where a sort by
        // name would put "10" first.
        val pages = folderOf(voiceWork).listFiles().orEmpty()
            .filter { it.nameWithoutExtension.toIntOrNull() != null }
            .sortedBy { it.nameWithoutExtension.toInt() }
        BookVoiceWorkPagesModel(voiceWork.narrator, pages.map { BookVoiceWorkPageModel(Uri.fromFile(it)) })
    }

    /**
     * Returns the narration's folder, so the caller can put page sounds beside the info.
     */
    override suspend fun saveVoiceWork(voiceWork: VoiceWorkMetadata): File = withContext(io) {
        folderOf(voiceWork).apply {
            // Creates any missing parent folders. It does nothing when the folder already exists.
            mkdirs()
            // Overwrites an earlier info file, while existing page files stay untouched. A write
            // failure propagates to the caller.
            File(this, INFO_FILE).writeText(voiceWork.toJson())
        }
    }

    /** folderName is the book's folder, for downloaded and recorded narrations alike. */
    private fun folderOf(voiceWork: VoiceWorkMetadata): File = with(voiceWork) {
        // For example, a downloaded narration of TheSleepyMoon in en by anna for a Girl named Mia
        // resolves to TheSleepyMoon/voiceWorks/authored/TheSleepyMoon_en_anna_Girl_Mia. A recorded
        // one by narrator dad resolves to TheSleepyMoon/voiceWorks/local/dad.
        val folder = if (isProfessional) {
            "$AUTHORED/" + VoiceWorkArchiveNameBuilder.build(child.name, child.gender, languageCode, narrator, folderName)
        } else {
            "$LOCAL/$narrator"
        }
        File(filesDir, "$folderName/$VOICE_WORKS/$folder")
    }

    /**
     * A missing info file gives null without a log entry. A file that cannot be read or parsed is
     * logged as an error and also gives null, so one bad folder does not hide the other
     * narrations.
     */
    private suspend fun readInfo(file: File): VoiceWorkMetadata? = try {
        file.takeIf { it.isFile }?.readText()?.toVoiceWorkMetadata()
    } catch (e: Exception) {
        sessionLoggerService.logEvent(tag = "VoiceWorkRepositoryImpl", message = "Unreadable $file: ${e.message}", isError = true)
        null
    }

    /**
     * These names make up every path the repository reads and writes.
     */
    private companion object {
        const val VOICE_WORKS = "voiceWorks"
        const val AUTHORED = "authored"
        const val LOCAL = "local"
        const val INFO_FILE = "VoiceworkInfo.json"
    }
}
