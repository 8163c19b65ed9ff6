/*
 * Checks that runMigrations moves legacy data into the layout the app now reads. Book content
 * moves from an external cache folder into the book's folder under filesDir. Recordings under
 * AudioRecords move into voiceWorks/local, each with a VoiceworkInfo.json. Each test lays out
 * legacy files with recording, runs the two migrations through MigrationManagerImpl in
 * runBlocking, and then inspects the folders. The cases are a one-time move, a copy that cannot be
 * made and so leaves its sources, and a misnamed book folder that gets merged.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.os.Environment
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.MigrationModule_Companion_ProvideAudioRecordsMigrationFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.MigrationModule_Companion_ProvideBookContentMigrationFactory
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ChildInfo
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toJson
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toVoiceWorkMetadata
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val filesDir = context.filesDir
    private val bookId = "com.lanleza.ls.theDeepSeaFestival"
    private val book = File(filesDir, "TheDeepSeaFestival")

    /**
     * A fresh manager and fresh migrations are built on each call. A second run in the same test
     * therefore knows the first happened only through what is stored, not through these objects.
     */
    private fun migrations(): MigrationManagerImpl {
        val logger = SessionLoggerServiceImpl(context)
        val preferences = PreferencesManager(context)
        return MigrationManagerImpl(
            MigrationModule_Companion_ProvideAudioRecordsMigrationFactory.provideAudioRecordsMigration(context, logger, CrashReporter(), preferences),
            MigrationModule_Companion_ProvideBookContentMigrationFactory.provideBookContentMigration(context, logger, preferences),
        )
    }

    /**
     * Creates the folder, then writes each file with its own name as its content, so an assertion
     * can read a file back and compare it with its name.
     */
    private fun recording(folder: File, vararg pages: String) = pages.forEach {
        folder.mkdirs()
        File(folder, it).writeText(it)
    }

    @Test
    fun legacyBookContentAndRecordingsMoveToTheirNewFoldersOnce() = runBlocking {
        val external = File(Environment.getExternalStorageDirectory(), "Android/data/com.lanleza.little.stories.bedtime.books.kids")
        val legacyBook = File(external, "files/Cache/BookContent/TheDeepSeaFestival")
        recording(legacyBook, "1.webp", "2.webp")
        // The book declares two pages, so Mum's two recordings match and are moved.
        File(legacyBook, "AdditionalInfo.json").writeText("""{"numberOfPages": 2}""")
        // The expected metadata takes child Girl, Mia and language en from this folder name. The
        // book folder name uses underscores where the book id has dots.
        val legacyRecords = File(filesDir, "AudioRecords/Mia_girl_eng/com_lanleza_ls_theDeepSeaFestival")
        recording(File(legacyRecords, "Mum"), "1.m4a", "2.m4a")
        recording(File(legacyRecords, "Dad"), "1.m4a")

        migrations().runMigrations()

        assertEquals("2.webp", File(book, "2.webp").readText())
        val mum = File(book, "voiceWorks/local/Mum")
        assertEquals("2.m4a", File(mum, "2.m4a").readText())
        assertEquals(
            VoiceWorkMetadata(ChildInfo("Girl", "Mia"), false, bookId, "Mum", "en", "TheDeepSeaFestival", false),
            File(mum, "VoiceworkInfo.json").readText().toVoiceWorkMetadata(),
        )
        // A recording with fewer files than the book has pages is left behind.
        assertFalse(File(book, "voiceWorks/local/Dad/VoiceworkInfo.json").exists())
        // A successful run deletes both legacy roots, the external app folder and AudioRecords.
        assertFalse(external.exists() || File(filesDir, "AudioRecords").exists())

        recording(legacyBook, "3.webp")
        recording(File(legacyRecords, "Gran"), "1.m4a", "2.m4a")
        // Files placed in the legacy paths after the first run are not moved by the second run, so
        // each migration runs only once.
        migrations().runMigrations()
        assertFalse(File(book, "3.webp").exists() || File(book, "voiceWorks/local/Gran").exists())
    }

    @Test
    fun contentThatCannotBeCopiedStaysWhereItWasForTheNextRun() = runBlocking {
        val external = File(Environment.getExternalStorageDirectory(), "Android/data/com.lanleza.little.stories.bedtime.books.kids")
        val legacyBook = File(external, "files/Cache/BookContent/TheDeepSeaFestival")
        recording(legacyBook, "1.webp")
        val legacyRecords = File(filesDir, "AudioRecords/Mia_girl_eng/com_lanleza_ls_theDeepSeaFestival")
        recording(File(legacyRecords, "Mum"), "1.m4a")
        // A plain file stands at the path where the book folder would go, so the folder cannot be
        // made there. Both legacy sources must then stay for a later run.
        book.writeText("a file where the book's folder goes")

        migrations().runMigrations()

        assertTrue(File(legacyBook, "1.webp").exists())
        assertTrue(File(legacyRecords, "Mum/1.m4a").exists())
    }

    @Test
    fun aBookFolderUnderAnotherNameIsMergedIntoTheBookItsRecordingsBelongTo() = runBlocking {
        // A recording already sits in the correctly named book folder and must survive the merge.
        recording(File(book, "voiceWorks/local/Dad"), "1.m4a")
        val misnamed = File(filesDir, "The Deep Sea Festival")
        val mum = File(misnamed, "voiceWorks/local/Mum")
        recording(mum, "1.m4a")
        // The metadata's folder field, which held TheDeepSeaFestival in the first test, is Mum
        // here. The merge must therefore find its target without that field, and the bookId
        // matches this test's book.
        File(mum, "VoiceworkInfo.json").writeText(
            VoiceWorkMetadata(ChildInfo("Boy", "Leo"), false, bookId, "Mum", "en", "Mum", false).toJson(),
        )

        migrations().runMigrations()

        assertTrue(File(book, "voiceWorks/local/Mum/VoiceworkInfo.json").exists())
        assertTrue(File(book, "voiceWorks/local/Dad/1.m4a").exists())
        // After the merge, Mum sits beside the existing Dad recording and the misnamed folder is
        // deleted.
        assertFalse(misnamed.exists())
    }
}
