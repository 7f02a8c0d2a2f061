/*
 * Tests that each ThemeSettingsHandlers setter writes its value to three places: the
 * ThemeSettingsStore, ThemePreferences and the profile in ThemeBus. Most assertions compare all
 * three at once. ShadowWallpaperService stands in for WallpaperManager.getDrawable and returns
 * whatever drawable a test stores in its companion field, which is how Monet colour extraction
 * gets a known wallpaper. The tests also cover clamping of numeric settings, how the wallpaper
 * switch affects glass and Monet, what resetTheme keeps, and how extractDominantColor picks a
 * colour from a bitmap.
 */
package com.pelrodor.ui.page.theme

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.pelrodor.theme.ThemeBus
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import preferences.ThemePreferences

/** The device's wallpaper service: hands back the wallpaper a test sets. */
@Implements(WallpaperManager::class)
class ShadowWallpaperService {
    /**
     * Replaces WallpaperManager.getDrawable for every test that uses this config.
     */
    @Implementation
    protected fun getDrawable(): Drawable? = wallpaper

    companion object {
        /**
         * This field is shared by all tests. Each test that reads a wallpaper sets it first, and
         * null stands for a device with no wallpaper.
         */
        var wallpaper: Drawable? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaperService::class])
class ThemeSettingsHandlersTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val store = ThemeSettingsStore(context)
    private val handlers = ThemeSettingsHandlers(store)
    /**
     * A getter, so every read sees the current ThemeBus profile, not a copy taken when the test
     * was built.
     */
    private val bus get() = ThemeBus.current()

    /**
     * Builds a 64×64 bitmap filled with one colour, used as the device wallpaper.
     */
    private fun solid(color: Int) = BitmapDrawable(
        context.resources,
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    )

    @Test
    fun aWallpaperUriTurnsTheWallpaperThemeOnAndTheOverlayOff() {
        // The wallpaper theme starts off and the overlay at 0.5. Choosing a wallpaper URI then
        // turns the theme on and sets the overlay to 0.
        handlers.setWallpaperThemeEnabled(false)
        handlers.setOverlayAlpha(0.5f)
        handlers.onWallpaperUriChanged(Uri.parse("file:///a.png"))
        assertTrue(store.wallpaperEnabled && ThemePreferences.wallpaperEnabled.value && bus.background.wallpaperEnabled)
        assertEquals(0f, ThemePreferences.overlayAlpha.floatValue)
        // Raising the overlay to 0.4 and choosing another URI sets it back to 0 again, so each new
        // wallpaper clears the overlay in all three places.
        handlers.setOverlayAlpha(0.4f)
        handlers.onWallpaperUriChanged(Uri.parse("file:///b.png"))
        assertEquals(listOf(0f, 0f, 0f), listOf(store.overlayAlpha, ThemePreferences.overlayAlpha.floatValue, bus.background.overlayAlpha))
        assertEquals(listOf("file:///b.png", "file:///b.png", "file:///b.png"), listOf(store.wallpaperPath, ThemePreferences.wallpaperPath.value, bus.background.wallpaperPath))
        // A null URI clears the path everywhere but leaves the wallpaper theme enabled.
        handlers.onWallpaperUriChanged(null)
        assertEquals(listOf(null, null, null), listOf(store.wallpaperPath, ThemePreferences.wallpaperPath.value, bus.background.wallpaperPath))
        assertTrue(store.wallpaperEnabled)
    }

    @Test
    fun blurOverlayAndContrastAreClamped() {
        // Blur is clamped to the range 0..60: 99 gives 60 and -3 gives 0. Overlay alpha is capped
        // at 1, so 1.5 gives 1.
        handlers.setBlurRadius(99f)
        assertEquals(listOf(60f, 60f, 60f), listOf(store.blurRadius, ThemePreferences.blurRadius.floatValue, bus.background.blurRadius))
        handlers.setBlurRadius(-3f)
        assertEquals(0f, bus.background.blurRadius)
        handlers.setOverlayAlpha(1.5f)
        assertEquals(listOf(1f, 1f, 1f), listOf(store.overlayAlpha, ThemePreferences.overlayAlpha.floatValue, bus.background.overlayAlpha))
        // The -1 value is overwritten at once and never checked. The test shows that 0.3 is kept
        // as given and that 7 is capped at 1.
        handlers.setContrastLevel(-1f)
        handlers.setContrastLevel(0.3f)
        assertEquals(listOf(0.3f, 0.3f, 0.3f), listOf(store.contrastLevel, ThemePreferences.contrastLevel.floatValue, bus.background.contrast))
        handlers.setContrastLevel(7f)
        assertEquals(1f, bus.background.contrast)
    }

    @Test
    fun turningTheWallpaperOffClearsThePathGlassAndMonet() {
        ShadowWallpaperService.wallpaper = solid(Color.RED)
        // Turning Monet on needs a wallpaper drawable, so the red one is set first; the result
        // callback is ignored here.
        handlers.setMonetEnabledWithResult(context, true) { _, _ -> }
        handlers.setGlassEnabled(true)
        assertTrue(store.glassEnabled && ThemePreferences.glassEnabled.value && bus.background.glassEnabled)
        assertTrue(store.wallpaperEnabled && store.monetEnabled)
        handlers.setWallpaperThemeEnabled(false)
        // The elvis chain is null only if all three paths are null.
        assertNull(store.wallpaperPath ?: ThemePreferences.wallpaperPath.value ?: bus.background.wallpaperPath)
        // The || chain is false only if the flag is off in all three places.
        assertFalse(store.wallpaperEnabled || ThemePreferences.wallpaperEnabled.value || bus.background.wallpaperEnabled)
        assertFalse(store.glassEnabled || ThemePreferences.glassEnabled.value || bus.background.glassEnabled)
        assertFalse(store.monetEnabled || ThemePreferences.monetEnabled.value || bus.background.monetEnabled)
    }

    @Test
    fun monetWithResultCachesTheWallpaperOrStaysOff() {
        var reported: Boolean? = null
        ShadowWallpaperService.wallpaper = solid(Color.RED)
        // With a wallpaper present, the callback reports success and the wallpaper is saved to a
        // file. Its URI becomes the wallpaper path in the store and in ThemeBus.
        handlers.setMonetEnabledWithResult(context, true) { success, _ -> reported = success }
        assertEquals(true, reported)
        assertTrue(store.monetEnabled && ThemePreferences.monetEnabled.value && bus.background.monetEnabled)
        assertTrue(File(Uri.parse(store.wallpaperPath).path!!).isFile)
        assertEquals(store.wallpaperPath, bus.background.wallpaperPath)

        // With no wallpaper, the callback reports false and Monet stays off everywhere.
        ShadowWallpaperService.wallpaper = null
        handlers.setMonetEnabledWithResult(context, true) { success, _ -> reported = success }
        assertEquals(false, reported)
        assertFalse(store.monetEnabled || ThemePreferences.monetEnabled.value || bus.background.monetEnabled)
    }

    @Test
    fun monetColoursFollowTheWallpaperAndTheDarkMode() = runBlocking {
        // The solid wallpaper colour becomes both the seed colour and the accent. The Monet colour
        // also depends on store.darkMode.
        ShadowWallpaperService.wallpaper = solid(0xFF336699.toInt())
        val dark = 0xFF09121B
        val light = 0xFFEAEFF4
        // Traced through the test: darkMode 2 gives the dark value. darkMode 1, with the night
        // qualifier set, gives the light value. darkMode 0 gives the dark value again.
        store.darkMode = 2
        handlers.setMonetEnabled(context, true).getOrThrow()
        assertEquals(listOf(0xFF336699, 0xFF336699, 0xFF336699), listOf(store.seedColor, ThemePreferences.seedColor.longValue, bus.accentColor))
        assertEquals(listOf(dark, dark, dark), listOf(store.monetColor, ThemePreferences.monetColor.value, bus.monetColor))
        assertTrue(store.monetEnabled && ThemePreferences.monetEnabled.value && bus.background.monetEnabled)

        store.darkMode = 1
        RuntimeEnvironment.setQualifiers("+night")
        handlers.refreshMonetFromWallpaper(context).getOrThrow()
        assertEquals(listOf(light, light, light), listOf(store.monetColor, ThemePreferences.monetColor.value, bus.monetColor))
        store.darkMode = 0
        handlers.refreshMonetFromWallpaper(context).getOrThrow()
        assertEquals(dark, bus.monetColor)

        // Turning Monet off keeps the last Monet colour, not clearing it.
        handlers.setMonetEnabled(context, false).getOrThrow()
        assertFalse(store.monetEnabled || ThemePreferences.monetEnabled.value || bus.background.monetEnabled)
        assertEquals(dark, bus.monetColor)
        // Without a wallpaper, both enabling and refreshing return a failed Result, and Monet
        // stays off.
        ShadowWallpaperService.wallpaper = null
        assertTrue(handlers.setMonetEnabled(context, true).isFailure)
        assertTrue(handlers.refreshMonetFromWallpaper(context).isFailure)
        assertFalse(store.monetEnabled)
    }

    @Test
    fun theOtherSettersReachStorePreferencesAndBus() {
        handlers.setAnimationEnabled(false)
        handlers.setPaletteIndex(3)
        handlers.setStyleIndex(5)
        handlers.setAccentColor(0xFF010203)
        handlers.setCustomColor(0xFF040506)
        assertFalse(store.animationEnabled || ThemePreferences.animationEnabled.value || bus.animationEnabled)
        // The store's paletteIndex is checked against ThemeBus's styleIndex, and the store's
        // styleIndex against ThemeBus's shapeIndex.
        assertEquals(listOf(3, 3, 3), listOf(store.paletteIndex, ThemePreferences.paletteIndex.intValue, bus.styleIndex))
        assertEquals(listOf(5, 5, 5), listOf(store.styleIndex, ThemePreferences.styleIndex.intValue, bus.shapeIndex))
        assertEquals(listOf(0xFF010203, 0xFF010203, 0xFF010203), listOf(store.accentColor, ThemePreferences.accentColor.longValue, bus.accentColor))
        assertEquals(listOf(0xFF040506, 0xFF040506, 0xFF040506), listOf(store.customColor, ThemePreferences.customColor.value, bus.customColor))
    }

    @Test
    fun resetKeepsBlurOverlayAndContrast() {
        handlers.onWallpaperUriChanged(Uri.parse("file:///a.png"))
        handlers.setGlassEnabled(true)
        handlers.setBlurRadius(20f)
        // The overlay is set after the wallpaper URI, because choosing a URI resets the overlay to
        // 0.
        handlers.setOverlayAlpha(0.2f)
        handlers.setContrastLevel(0.6f)
        // resetTheme clears the wallpaper path and switch, glass and Monet, but keeps blur 20,
        // overlay 0.2 and contrast 0.6.
        handlers.resetTheme()
        assertNull(store.wallpaperPath ?: ThemePreferences.wallpaperPath.value ?: bus.background.wallpaperPath)
        assertFalse(store.wallpaperEnabled || ThemePreferences.wallpaperEnabled.value || bus.background.wallpaperEnabled)
        assertFalse(store.glassEnabled || bus.background.glassEnabled || bus.background.monetEnabled)
        assertEquals(listOf(20f, 0.2f, 0.6f), listOf(bus.background.blurRadius, bus.background.overlayAlpha, bus.background.contrast))
    }

    @Test
    fun dominantColourSkipsTransparentPixels() {
        // The left half is opaque red and the right half fully transparent. Because transparent
        // pixels are skipped, red is dominant even though it covers only half the bitmap.
        val half = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (x in 0 until 32) for (y in 0 until 64) half.setPixel(x, y, Color.RED)
        assertEquals(0xFFFF0000, handlers.extractDominantColor(half))
        // A bitmap that is entirely transparent has no usable pixel, so the fallback 0xFF2196F3 is
        // returned.
        assertEquals(0xFF2196F3, handlers.extractDominantColor(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
    }
}
