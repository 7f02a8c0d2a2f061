/*
 * Turns theme-settings actions into matching updates in three places: the in-memory
 * ThemeSettingsStore, the persisted ThemePreferences values, and the profile held by ThemeBus,
 * which post updates by copying the current profile. Most setters clamp their input, write the
 * store, write the preference and then post. Wallpaper, glass, overlay and monet settings are
 * linked, so one setter may call others, and each call posts its own update. Enabling monet
 * renders the system wallpaper to a JPEG, passes it to ThemeBus.storeWallpaper and feeds the
 * returned URI back through onWallpaperUriChanged. Imported profiles are written to preferences
 * and then state.save() is called.
 */
package com.pelrodor.ui.page.theme

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri

import com.pelrodor.theme.ThemeBus
import com.pelrodor.theme.ThemePackageManager
import com.pelrodor.theme.ThemeProfile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import preferences.ThemePreferences

class ThemeSettingsHandlers(
    internal val state: ThemeSettingsStore,
) {
    /**
     * A non-null uri turns the wallpaper theme on if it is off, or else drops a positive overlay
     * alpha to 0. A null uri only clears the path and leaves the enabled flag alone. The store
     * path is set first so that the post inside setWallpaperThemeEnabled(true) already reads the
     * new path.
     */
    fun onWallpaperUriChanged(uri: Uri?) {
        val wallpaperPath = uri?.toString()
        state.wallpaperPath = wallpaperPath
        ThemePreferences.wallpaperPath.value = wallpaperPath
        if (wallpaperPath != null) {
            if (!state.wallpaperEnabled) {
                setWallpaperThemeEnabled(true)
            } else if (state.overlayAlpha > 0f) {
                setOverlayAlpha(0f)
            }
        }
        // This posts after the nested calls, so the last profile update carries this uri's string.
        ThemeBus.post { it.copy(background = it.background.copy(wallpaperPath = wallpaperPath)) }
    }

    fun setBlurRadius(value: Float) {
        // For example, 75 is stored as 60 and -3 as 0.
        val clamped = value.coerceIn(0f, 60f)
        state.blurRadius = clamped
        ThemePreferences.blurRadius.floatValue = clamped
        ThemeBus.post { it.copy(background = it.background.copy(blurRadius = clamped)) }
    }

    fun setOverlayAlpha(value: Float) {
        val clamped = value.coerceIn(0f, 1f)
        state.overlayAlpha = clamped
        ThemePreferences.overlayAlpha.floatValue = clamped
        ThemeBus.post { it.copy(background = it.background.copy(overlayAlpha = clamped)) }
    }

    fun setContrastLevel(value: Float) {
        val clamped = value.coerceIn(0f, 1f)
        state.contrastLevel = clamped
        ThemePreferences.contrastLevel.floatValue = clamped
        // The level is posted as the background's contrast field.
        ThemeBus.post { it.copy(background = it.background.copy(contrast = clamped)) }
    }

    fun setGlassEnabled(enabled: Boolean) {
        state.glassEnabled = enabled
        ThemePreferences.glassEnabled.value = enabled
        ThemeBus.post { it.copy(background = it.background.copy(glassEnabled = enabled)) }
    }

    /**
     * Disabling clears the path in the store and in preferences, then turns glass and monet off.
     * Enabling zeroes any overlay alpha. The final post reads state.wallpaperPath, so a path set
     * just before, as onWallpaperUriChanged does, carries through.
     */
    fun setWallpaperThemeEnabled(enabled: Boolean) {
        state.wallpaperEnabled = enabled
        ThemePreferences.wallpaperEnabled.value = enabled
        if (!enabled) {
            state.wallpaperPath = null
            ThemePreferences.wallpaperPath.value = null
            setGlassEnabled(false)
            applyMonetEnabled(false)
        } else if (state.overlayAlpha > 0f) {
            setOverlayAlpha(0f)
        }
        ThemeBus.post { profile ->
            profile.copy(
                background = profile.background.copy(
                    wallpaperEnabled = enabled,
                    wallpaperPath = if (enabled) state.wallpaperPath else null,
                )
            )
        }
    }

    /** Applies the monet state, then caches the wallpaper; monet is turned off again if caching fails. */
    fun setMonetEnabledWithResult(context: Context, enabled: Boolean, onResult: (Boolean, Throwable?) -> Unit) {
        // Monet is applied before caching starts. cacheWallpaper reports synchronously, so
        // onResult has run by the time this method returns.
        applyMonetEnabled(enabled)
        if (enabled) {
            cacheWallpaper(context) { success, error ->
                if (!success) {
                    applyMonetEnabled(false)
                }
                onResult(success, error)
            }
        } else {
            // Disabling has no caching step and is always reported as success.
            onResult(true, null)
        }
    }

    /**
     * The work runs on Dispatchers.IO through the closure object built from the flag, this handler
     * and the context.
     */
    suspend fun setMonetEnabled(context: Context, enabled: Boolean): Result<Unit> =
        withContext(Dispatchers.IO, ThemeSettingsHandlersSetMonetEnabledClosure(enabled, this, context))

    suspend fun refreshMonetFromWallpaper(context: Context): Result<Unit> =
        withContext(Dispatchers.IO, ThemeSettingsHandlersRefreshMonetFromWallpaperClosure(context, this))

    fun setAnimationEnabled(enabled: Boolean) {
        state.animationEnabled = enabled
        ThemePreferences.animationEnabled.value = enabled
        ThemeBus.post { it.copy(animationEnabled = enabled) }
    }

    /**
     * runCatching turns any throw in the block into onResult(false, throwable), including a null
     * drawable and failures inside onWallpaperUriChanged.
     */
    fun cacheWallpaper(context: Context, onResult: (Boolean, Throwable?) -> Unit) {
        runCatching {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val drawable = wallpaperManager.drawable ?: error("wallpaper drawable is null")
            val bitmap = drawable.toBitmap()
            // The millisecond timestamp gives each call its own file name in the cache directory.
            val file = File(context.cacheDir, "wallpaper_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            val cachedUri = ThemeBus.storeWallpaper(file)
            // The temporary JPEG is deleted as soon as storeWallpaper returns, and only the
            // returned string is used after that. The result of delete is ignored.
            file.delete()

            onWallpaperUriChanged(Uri.parse(cachedUri))
        }.onSuccess {
            onResult(true, null)
        }.onFailure { throwable ->
            onResult(false, throwable)
        }
    }

    /**
     * Only the monet flag changes here. Unlike the public paths, no wallpaper caching or rollback
     * takes place.
     */
    private fun applyMonetEnabled(enabled: Boolean) {
        state.monetEnabled = enabled
        ThemePreferences.monetEnabled.value = enabled
        ThemeBus.post { it.copy(background = it.background.copy(monetEnabled = enabled)) }
    }

    /**
     * The palette index is posted as the profile's styleIndex.
     */
    fun setPaletteIndex(index: Int) {
        state.paletteIndex = index
        ThemePreferences.paletteIndex.intValue = index
        ThemeBus.post { it.copy(styleIndex = index) }
    }

    /**
     * The style index is posted as the profile's shapeIndex. applyProfile uses the same mapping in
     * reverse.
     */
    fun setStyleIndex(index: Int) {
        state.styleIndex = index
        ThemePreferences.styleIndex.intValue = index
        ThemeBus.post { it.copy(shapeIndex = index) }
    }

    fun setAccentColor(color: Long) {
        state.accentColor = color
        ThemePreferences.accentColor.longValue = color
        ThemeBus.post { it.copy(accentColor = color) }
    }

    fun setCustomColor(color: Long?) {
        state.customColor = color
        ThemePreferences.customColor.value = color
        ThemeBus.post { it.copy(customColor = color) }
    }

    /**
     * Only wallpaper, glass and monet are reset. Blur, overlay, contrast, indices, colours and
     * animation keep their values.
     */
    fun resetTheme() {
        state.wallpaperPath = null
        ThemePreferences.wallpaperPath.value = null
        state.wallpaperEnabled = false
        ThemePreferences.wallpaperEnabled.value = false
        setGlassEnabled(false)
        applyMonetEnabled(false)
        ThemeBus.post {
            it.copy(
                background = it.background.copy(
                    wallpaperEnabled = false,
                    wallpaperPath = null,
                ),
            )
        }
    }

    /**
     * runCatching catches every Throwable, so any failure comes back as Result.failure rather than
     * being thrown.
     */
    suspend fun exportThemePackage(context: Context): Result<File> = runCatching {
        ThemePackageManager.exportThemePackage(context)
    }

    suspend fun importThemeFromUri(context: Context, uri: Uri): Result<ThemeProfile> = runCatching {
        val imported = ThemePackageManager.importThemePackageFromUri(context, uri)
        // The profile is applied before it is returned, so a failure in applyProfile makes the
        // whole call fail even though the package was read.
        applyProfile(imported)
        imported
    }

    suspend fun importThemeFromUrl(context: Context, url: String): Result<ThemeProfile> = runCatching {
        val imported = ThemePackageManager.importThemePackageFromUrl(context, url)
        applyProfile(imported)
        imported
    }

    /**
     * Only preferences are written directly, followed by state.save(). Nothing is posted to
     * ThemeBus here. The preference styleIndex takes profile.shapeIndex, and paletteIndex takes
     * profile.styleIndex.
     */
    private fun applyProfile(profile: ThemeProfile) {
        ThemePreferences.styleIndex.intValue = profile.shapeIndex
        ThemePreferences.wallpaperEnabled.value = profile.background.wallpaperEnabled
        ThemePreferences.wallpaperPath.value = profile.background.wallpaperPath
        ThemePreferences.blurRadius.floatValue = profile.background.blurRadius
        ThemePreferences.overlayAlpha.floatValue = profile.background.overlayAlpha
        ThemePreferences.contrastLevel.floatValue = profile.background.contrast
        ThemePreferences.glassEnabled.value = profile.background.glassEnabled
        ThemePreferences.monetEnabled.value = profile.background.monetEnabled
        ThemePreferences.paletteIndex.intValue = profile.styleIndex
        ThemePreferences.animationEnabled.value = profile.animationEnabled
        ThemePreferences.accentColor.longValue = profile.accentColor
        ThemePreferences.customColor.value = profile.customColor
        state.save()
    }

    /**
     * Each channel of the dominant colour's low 24 bits is moved toward black in dark mode (82%)
     * or toward white in light mode (90%), and alpha is forced to opaque. For example, 0xFF336699
     * in light mode gives red 51+204×0.9→234, green 102+153×0.9→239 and blue 153+102×0.9→244, so
     * the result is 0xFFEAEFF4. In dark mode it gives 9, 18 and 27.
     */
    internal fun buildMonetPalette(dominant: Long, darkMode: Boolean): Long {
        val dominantRed = ((dominant shr 16) and 0xFF).toInt()
        val dominantGreen = ((dominant shr 8) and 0xFF).toInt()
        val dominantBlue = (dominant and 0xFF).toInt()

        // The target channels are therefore all 0 or all 255.
        val targetColor = if (darkMode) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        val targetRed = (targetColor shr 16) and 0xFF
        val targetGreen = (targetColor shr 8) and 0xFF
        val targetBlue = targetColor and 0xFF

        val mixRatio = if (darkMode) 0.82f else 0.9f

        val resultRed = lerpChannel(dominantRed, targetRed, mixRatio)
        val resultGreen = lerpChannel(dominantGreen, targetGreen, mixRatio)
        val resultBlue = lerpChannel(dominantBlue, targetBlue, mixRatio)

        return (0xFF000000 or
            (resultRed.toLong() shl 16) or
            (resultGreen.toLong() shl 8) or
            resultBlue.toLong())
    }

    /**
     * toInt truncates rather than rounds, so 244.8 becomes 244. A ratio of 0 keeps from, and 1
     * gives to.
     */
    private fun lerpChannel(from: Int, to: Int, ratio: Float): Int {
        return (from + (to - from) * ratio).toInt().coerceIn(0, 255)
    }

    /**
     * The bitmap is scaled to 64×64 with filtering, so the average always covers at most 4096
     * pixels whatever the wallpaper size. A Long sum of at most 4096×255 per channel cannot
     * overflow. Integer division truncates each average.
     */
    internal fun extractDominantColor(bitmap: Bitmap): Long {
        val sample = Bitmap.createScaledBitmap(bitmap, 64, 64, true)
        val pixels = IntArray(64 * 64)
        sample.getPixels(pixels, 0, 64, 0, 0, 64, 64)

        var count = 0L
        var red = 0L
        var green = 0L
        var blue = 0L

        // Nearly transparent pixels are left out of the average.
        pixels.forEach { pixel ->
            val alpha = (pixel ushr 24) and 0xFF
            if (alpha < 16) return@forEach
            red += (pixel shr 16) and 0xFF
            green += (pixel shr 8) and 0xFF
            blue += pixel and 0xFF
            count++
        }

        // When every sampled pixel was skipped, a fixed opaque colour is returned instead of
        // dividing by zero.
        if (count == 0L) {
            return 0xFF2196F3
        }

        val averageRed = (red / count).toInt().coerceIn(0, 255)
        val averageGreen = (green / count).toInt().coerceIn(0, 255)
        val averageBlue = (blue / count).toInt().coerceIn(0, 255)

        return (0xFF000000 or
            (averageRed.toLong() shl 16) or
            (averageGreen.toLong() shl 8) or
            averageBlue.toLong())
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn into a new
     * ARGB_8888 bitmap. A non-positive intrinsic size, which a ColorDrawable reports as -1, falls
     * back to 1080×1920. setBounds changes the drawable's own bounds as a side effect.
     */
    internal fun Drawable.toBitmap(): Bitmap {
        if (this is BitmapDrawable && bitmap != null) {
            return bitmap
        }
        val width = if (intrinsicWidth > 0) intrinsicWidth else 1080
        val height = if (intrinsicHeight > 0) intrinsicHeight else 1920
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return result
    }
}
