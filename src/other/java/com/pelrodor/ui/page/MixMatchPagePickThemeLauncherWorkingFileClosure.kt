/*
 * Returns the file to work on for a picked theme. A file already inside the theme directory is
 * returned unchanged. Any other file is imported, using its base name as name, display name and
 * normalized key.
 */
package com.pelrodor.ui.page

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class MixMatchPagePickThemeLauncherWorkingFileClosure(
    private val originalFile: File,
    private val context: Context
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val themeDirectory = getThemeDirectory()
        // A file that already lies in the theme directory is used as it is.
        if (originalFile.absolutePath.startsWith(themeDirectory.absolutePath, ignoreCase = false)) {
            return originalFile
        }

        val displayName = originalFile.nameWithoutExtension
        val name = originalFile.nameWithoutExtension
        return importThemeFile(
            context = context,
            selectedParcel = originalFile,
            themeName = name,
            displayName = displayName,
            themeKey = originalFile.nameWithoutExtension.normalizeKey()
        )
    }
}
