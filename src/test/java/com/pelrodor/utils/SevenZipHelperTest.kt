/*
 * Tests SevenZipHelper.scanArchive and extractEntry against archives built by write7z and writeSfx
 * in the cache folder. Results are Result values, and a damaged or missing archive gives a
 * failure, not an exception.
 */
package com.pelrodor.utils

import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SevenZipHelperTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val dir = context.cacheDir

    @Test
    fun onlyThemeFilesAreListedWithTheirSizes() = runBlocking {
        // Only names ending in .mtz are listed, in any letter case, so "sub/B.MTZ" is included.
        // The folder entry and notes.txt are dropped. The sizes are 3 and 5 bytes.
        val archive = write7z(
            File(dir, "mixed.7z"),
            mapOf("a.mtz" to ByteArray(3), "sub/" to ByteArray(0), "sub/B.MTZ" to ByteArray(5), "notes.txt" to ByteArray(7))
        )
        val entries = SevenZipHelper.scanArchive(context, archive).getOrThrow()
        assertEquals(listOf(SevenZipHelper.ArchiveEntry("a.mtz", 3), SevenZipHelper.ArchiveEntry("sub/B.MTZ", 5)), entries)
    }

    @Test
    fun theArchiveBehindAStubIsFoundPastAFalseSignature() = runBlocking {
        // The stub carries a 7z signature followed by zeros before the real archive, so the scan
        // must skip that first match. The size is 7, the length of "x-theme".
        val exe = writeSfx(File(dir, "setup.exe"), mapOf("x.mtz" to "x-theme".toByteArray()))
        assertEquals(listOf(SevenZipHelper.ArchiveEntry("x.mtz", 7)), SevenZipHelper.scanArchive(context, exe).getOrThrow())
    }

    @Test
    fun damagedArchivesAndMissingEntriesFail() = runBlocking {
        val good = write7z(File(dir, "good.7z"), mapOf("a.mtz" to ByteArray(100) { it.toByte() }))
        // Keeps only the first 40 bytes of a valid archive.
        val truncated = File(dir, "cut.7z").apply { writeBytes(good.readBytes().copyOf(40)) }
        assertTrue(SevenZipHelper.scanArchive(context, truncated).isFailure)
        assertTrue(SevenZipHelper.scanArchive(context, File(dir, "absent.7z")).isFailure)
        // Asking for an entry that is not in the archive gives a failure.
        assertTrue(SevenZipHelper.extractEntry(context, good, "b.mtz", File(dir, "b")).isFailure)
    }
}
