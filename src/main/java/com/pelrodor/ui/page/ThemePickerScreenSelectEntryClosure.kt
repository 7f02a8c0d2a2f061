/*
 * Runs extractArchiveEntry for one archive entry chosen by the caller and passes the result, with
 * onThemeSelected, to notifyThemeSelected. Unlike the first-entry variant, the entry is fixed when
 * the object is built.
 */
package com.pelrodor.ui.page

import android.content.Context
import com.pelrodor.utils.SevenZipHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class ThemePickerScreenSelectEntryClosure(
    private val context: Context,
    private val archiveFile: File,
    private val entry: SevenZipHelper.ArchiveEntry,
    private val tempDir: File,
    private val onThemeSelected: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        extractArchiveEntry(context, archiveFile, entry, tempDir) { file -> notifyThemeSelected(onThemeSelected, file) }
    }
}
