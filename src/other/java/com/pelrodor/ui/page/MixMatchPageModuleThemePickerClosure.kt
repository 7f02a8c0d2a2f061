/*
 * Handles a theme file picked for one mix-and-match module. It copies the picked file's contents
 * over the base theme, applies the result to the module and saves it, then updates the page state.
 * isParsing is set at the start and cleared before each return. If the copy fails, or if applying
 * or saving fails, errorMessage is set and a toast shows the module name and reason. On success,
 * the saved selection is published, the module page is opened, the error is cleared and the stored
 * theme list is reloaded.
 */
package com.pelrodor.ui.page

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelrodor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class MixMatchPageModuleThemePickerClosure(
    private val path: String,
    private val context: Context,
    private val baseTheme: File,
    private val module: MixMatchModule,
    private val isParsing: MutableState<Boolean>,
    private val pickedDisplayName: String,
    private val selectedTheme: MutableState<ThemeSelection?>,
    private val showModulePage: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val storedThemes: SnapshotStateList<StoredTheme>,
    private val selectedSavedTheme: MutableState<StoredTheme?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isParsing.value = true
        val selectedParcel = File(path)
        val replaceResult = runCatching {
            copyThemeFiles(
                context = context,
                moduleId = module.moduleId,
                merakModule = module.isEnabled,
                baseThemePath = baseTheme,
                selectedThemePath = selectedParcel
            )
        }

        // Anything but a true result counts as failure. A false return or a thrown exception both
        // take this branch.
        if (replaceResult.getOrNull() != true) {
            // A missing or blank exception message falls back to the unknown-reason string. A
            // plain false return has no exception, so it always gets the fallback.
            val reason = replaceResult.exceptionOrNull()?.localizedMessage
                ?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.home_mixmatch_module_replace_unknown_reason)
            val message = context.getString(
                R.string.home_mixmatch_module_replace_failed,
                module.displayName,
                reason
            )
            errorMessage.value = message
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            isParsing.value = false
            return
        }

        // Applying the theme touches files, so it runs on the IO dispatcher. A failure here or in
        // saving is reported like a failed replace.
        val saved = runCatching {
            withContext(Dispatchers.IO) {
                applyThemeToModule(baseTheme, module.moduleId, pickedDisplayName)
            }

            // Whatever saveThemeFile returns becomes the page's selected theme below. It runs
            // after the IO block finishes.
            saveThemeFile(context, baseTheme)
        }.getOrElse { error ->
            val reason = error.localizedMessage?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.home_mixmatch_module_replace_unknown_reason)
            errorMessage.value = context.getString(R.string.home_mixmatch_module_replace_failed, module.displayName, reason)
            Toast.makeText(context, errorMessage.value, Toast.LENGTH_SHORT).show()
            isParsing.value = false
            return
        }
        selectedTheme.value = saved
        showModulePage.value = true
        errorMessage.value = null
        Toast.makeText(
            context,
            context.getString(R.string.home_mixmatch_module_replace_success, module.displayName),
            Toast.LENGTH_SHORT
        ).show()
        // Reloads the stored list so the saved theme shows up. It is given the page's own
        // coroutineScope, not the scope this function runs in.
        loadEntries(coroutineScope, storedThemes, selectedSavedTheme)
        isParsing.value = false
    }
}
