/*
 * Recomputes the Monet colors from the current wallpaper: the dominant color of its bitmap becomes
 * the seed, and a palette is built for the effective light or dark mode. The results go to the
 * screen state, then ThemePreferences, then ThemeBus, in that order. Any exception comes back as a
 * failed Result.
 */
package com.pelrodor.ui.page.theme

import android.app.WallpaperManager
import android.content.Context
import android.content.res.Configuration
import com.pelrodor.theme.ThemeBus
import com.pelrodor.theme.ThemeProfile
import kotlinx.coroutines.CoroutineScope
import preferences.ThemePreferences

internal class ThemeSettingsHandlersRefreshMonetFromWallpaperClosure(
    private val context: Context,
    private val handlers: ThemeSettingsHandlers,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        return runCatching {
            val wm = WallpaperManager.getInstance(context)
            // A missing wallpaper drawable throws through error(), which runCatching turns into a
            // failure before any state changes.
            val drawable = wm.drawable ?: error("wallpaper drawable is null")
            val bmp = with(handlers) { drawable.toBitmap() }
            val seedArgb = handlers.extractDominantColor(bmp)
            // 1 = always light, 2 = always dark, anything else follows the system night mode
            val darkMode = handlers.state.darkMode
            // Example: darkMode 0 with the system in night mode gives dark = true, while darkMode
            // 1 gives false even at night.
            val dark = darkMode != 1 && (darkMode == 2 ||
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            val monet = handlers.buildMonetPalette(seedArgb, dark)
            handlers.state.onSeedColorChange(seedArgb)
            handlers.state.onMonetColorChange(monet)
            ThemePreferences.seedColor.longValue = seedArgb
            ThemePreferences.monetColor.value = monet
            ThemeBus.post { p -> p.withMonetColors(seedArgb, monet) }
            Unit
        }
    }
}

private fun ThemeProfile.withMonetColors(accent: Long, monet: Long?): ThemeProfile =
    copy(accentColor = accent, monetColor = monet)
