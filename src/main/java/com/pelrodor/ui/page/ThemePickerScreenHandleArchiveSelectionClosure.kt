/*
 * Runs extractArchiveEntry on the first listed archive entry and passes its result, with
 * onThemeSelected, to notifyThemeSelected.
 */
package com.pelrodor.ui.page

import android.content.Context
import com.pelrodor.utils.SevenZipHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class ThemePickerScreenHandleArchiveSelectionClosure(
    private val context: Context,
    private val file: File,
    private val entries: List<SevenZipHelper.ArchiveEntry>,
    private val tempDir: File,
    private val onThemeSelected: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() throws NoSuchElementException on an empty list, so at least one entry is
        // required.
        extractArchiveEntry(context, file, entries.first(), tempDir) { result -> notifyThemeSelected(onThemeSelected, result) }
    }
}
