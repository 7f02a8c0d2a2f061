/*
 * Turns Monet on or off for the theme settings. Disabling clears only the flag in the screen
 * state, ThemePreferences and the ThemeBus profile, and leaves the stored seed and Monet colors as
 * they are. Enabling derives a seed and a palette from the wallpaper, as a refresh would, then
 * sets the flag and the colors in the same three places. Any failure is returned as a failed
 * Result.
 */
package com.pelrodor.ui.page.theme

import android.app.WallpaperManager
import android.content.Context
import android.content.res.Configuration
import com.pelrodor.theme.ThemeBus
import com.pelrodor.theme.ThemeProfile
import kotlinx.coroutines.CoroutineScope
import preferences.ThemePreferences

internal class ThemeSettingsHandlersSetMonetEnabledClosure(
    private val enabled: Boolean,
    private val handlers: ThemeSettingsHandlers,
    private val context: Context,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // The disable path never reads the wallpaper, so it always returns success.
        if (!enabled) {
            handlers.state.onMonetEnabledChange(false)
            ThemePreferences.monetEnabled.value = false
            ThemeBus.post { p -> p.withMonetDisabled() }
            return Result.success(Unit)
        }
        return runCatching {
            val bmp = with(handlers) {
                (WallpaperManager.getInstance(context).drawable ?: error("wallpaper drawable is null")).toBitmap()
            }
            val seedArgb = handlers.extractDominantColor(bmp)
            // 1 = always light, 2 = always dark, anything else follows the system night mode
            val darkMode = handlers.state.darkMode
            val dark = darkMode != 1 && (darkMode == 2 ||
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            val monet = handlers.buildMonetPalette(seedArgb, dark)
            // Every state update comes after the palette is built, so a failure before this point
            // leaves the flag and the colors unchanged.
            handlers.state.onMonetEnabledChange(true)
            handlers.state.onSeedColorChange(seedArgb)
            handlers.state.onMonetColorChange(monet)
            ThemePreferences.monetEnabled.value = true
            ThemePreferences.seedColor.longValue = seedArgb
            ThemePreferences.monetColor.value = monet
            ThemeBus.post { p -> p.withMonetEnabled(seedArgb, monet) }
            Unit
        }
    }
}

private fun ThemeProfile.withMonetEnabled(accent: Long, monet: Long?): ThemeProfile =
    copy(background = background.copy(monetEnabled = true), accentColor = accent, monetColor = monet)

/**
 * Only the background's monetEnabled flag changes here; accentColor and monetColor keep their
 * previous values.
 */
private fun ThemeProfile.withMonetDisabled(): ThemeProfile =
    copy(background = background.copy(monetEnabled = false))
