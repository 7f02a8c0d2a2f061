/*
 * Imports a theme from a file path as a suspend function. The block raises isParsing, prepares a
 * working file on Dispatchers.IO and parses it into a ThemeSelection. On success it stores the
 * selection, opens the module page and reloads the stored themes. On failure it records the error
 * message and shows a toast. In both cases it lowers isParsing at the end.
 */
package com.pelrodor.ui.page

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelrodor.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MixMatchPagePickThemeLauncherClosure(
    private val path: String,
    private val isParsing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val context: Context,
    private val selectedTheme: MutableState<ThemeSelection?>,
    private val showModulePage: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val storedThemes: SnapshotStateList<StoredTheme>,
    private val selectedSavedTheme: MutableState<StoredTheme?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The previous error is cleared before work starts, so a stale message never outlives a
     * successful retry.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        isParsing.value = true
        errorMessage.value = null
        val source = File(path)
        // The working-file closure runs on the IO dispatcher; its result becomes the input of
        // parseThemeFileFromWorkFile, which runs on the caller's dispatcher.
        val cached = runCatching {
            withContext(
                Dispatchers.IO,
                MixMatchPagePickThemeLauncherWorkingFileClosure(source, context)
            )
        }
        // runCatching turns any import or parse exception into a failure, so isParsing still gets
        // reset afterwards.
        val result = cached.mapCatching { parseThemeFileFromWorkFile(context, it) }
        result.onSuccess { parsedSelection ->
            selectedTheme.value = parsedSelection
            showModulePage.value = true
            // Stored themes are refreshed only after a successful parse.
            reloadStoredThemes(coroutineScope, storedThemes, selectedSavedTheme)
        }
        result.onFailure { throwable ->
            errorMessage.value = throwable.localizedMessage ?: throwable.toString()
            Toast.makeText(
                context,
                context.getString(R.string.home_mixmatch_import_error, errorMessage.value),
                Toast.LENGTH_SHORT
            ).show()
        }
        isParsing.value = false
    }
}
