/*
 * Loads and saves theme settings in a private SharedPreferences file. Construction first sets up
 * ThemeBus's storage folder and then copies each saved value into the ThemePreferences states.
 * Only after that does it take its own field copies, because Kotlin runs property initializers and
 * init blocks in declaration order. save() writes the ThemePreferences states back, plus darkMode,
 * which exists only in this class.
 */
package com.pelrodor.ui.page.theme

import android.content.Context
import android.content.SharedPreferences
import com.pelrodor.utils.ThemeEnvironment
import preferences.ThemePreferences

/**
 * The theme settings page's state. It starts from the values that save() stored last, and loads
 * them into ThemePreferences too.
 */
class ThemeSettingsStore(context: Context) {
    /**
     * Must stay above init, because init reads it and properties declared below init are not yet
     * set when it runs.
     */
    private val prefs = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)

    init {
        // Sets ThemeBus.storageDir, which the later backgroundUriFor and storeWallpaper calls copy
        // files into.
        ThemeEnvironment.prepare(context)
        with(ThemePreferences) {
            // Each read passes the current state as its default, so with no "blur_radius" key
            // blurRadius keeps its starting 18f.
            wallpaperPath.value = prefs.getString(KEY_WALLPAPER_PATH, wallpaperPath.value)
            wallpaperEnabled.value = prefs.getBoolean(KEY_WALLPAPER_ENABLED, wallpaperEnabled.value)
            blurRadius.floatValue = prefs.getFloat(KEY_BLUR_RADIUS, blurRadius.floatValue)
            overlayAlpha.floatValue = prefs.getFloat(KEY_OVERLAY_ALPHA, overlayAlpha.floatValue)
            contrastLevel.floatValue = prefs.getFloat(KEY_CONTRAST_LEVEL, contrastLevel.floatValue)
            glassEnabled.value = prefs.getBoolean(KEY_GLASS_ENABLED, glassEnabled.value)
            monetEnabled.value = prefs.getBoolean(KEY_MONET_ENABLED, monetEnabled.value)
            animationEnabled.value = prefs.getBoolean(KEY_ANIMATION_ENABLED, animationEnabled.value)
            paletteIndex.intValue = prefs.getInt(KEY_PALETTE_INDEX, paletteIndex.intValue)
            styleIndex.intValue = prefs.getInt(KEY_STYLE_INDEX, styleIndex.intValue)
            accentColor.longValue = prefs.getLong(KEY_ACCENT_COLOR, accentColor.longValue)
            // The nullable colors go through getNullableLong, so a missing key keeps the current
            // value instead of reading back 0.
            customColor.value = prefs.getNullableLong(KEY_CUSTOM_COLOR, customColor.value)
            seedColor.longValue = prefs.getLong(KEY_SEED_COLOR, seedColor.longValue)
            monetColor.value = prefs.getNullableLong(KEY_MONET_COLOR, monetColor.value)
        }
    }

    /**
     * These initialize after init, so they copy the freshly loaded values; assigning them later
     * leaves ThemePreferences untouched.
     */
    var wallpaperPath = ThemePreferences.wallpaperPath.value
    var wallpaperEnabled = ThemePreferences.wallpaperEnabled.value
    var blurRadius = ThemePreferences.blurRadius.floatValue
    var overlayAlpha = ThemePreferences.overlayAlpha.floatValue
    var contrastLevel = ThemePreferences.contrastLevel.floatValue
    var glassEnabled = ThemePreferences.glassEnabled.value
    var monetEnabled = ThemePreferences.monetEnabled.value
    var animationEnabled = ThemePreferences.animationEnabled.value
    var paletteIndex = ThemePreferences.paletteIndex.intValue
    var styleIndex = ThemePreferences.styleIndex.intValue
    var accentColor = ThemePreferences.accentColor.longValue
    var customColor = ThemePreferences.customColor.value
    var seedColor = ThemePreferences.seedColor.longValue
    var monetColor = ThemePreferences.monetColor.value

    /** 0 follows the system, 1 is light, 2 is dark. */
    var darkMode = prefs.getInt(KEY_DARK_MODE, 0)

    /**
     * These three handlers set only this store's fields. Callers that also write ThemePreferences,
     * as the Monet handlers do, keep the two in step.
     */
    fun onSeedColorChange(color: Long) {
        seedColor = color
    }

    fun onMonetColorChange(color: Long?) {
        monetColor = color
    }

    fun onMonetEnabledChange(enabled: Boolean) {
        monetEnabled = enabled
    }

    /** Stores the values of ThemePreferences, and the dark mode, for the next store to start from. */
    fun save() {
        with(ThemePreferences) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so save() does not wait on storage.
            prefs.edit()
                .putString(KEY_WALLPAPER_PATH, wallpaperPath.value)
                .putBoolean(KEY_WALLPAPER_ENABLED, wallpaperEnabled.value)
                .putFloat(KEY_BLUR_RADIUS, blurRadius.floatValue)
                .putFloat(KEY_OVERLAY_ALPHA, overlayAlpha.floatValue)
                .putFloat(KEY_CONTRAST_LEVEL, contrastLevel.floatValue)
                .putBoolean(KEY_GLASS_ENABLED, glassEnabled.value)
                .putBoolean(KEY_MONET_ENABLED, monetEnabled.value)
                .putBoolean(KEY_ANIMATION_ENABLED, animationEnabled.value)
                .putInt(KEY_PALETTE_INDEX, paletteIndex.intValue)
                .putInt(KEY_STYLE_INDEX, styleIndex.intValue)
                .putLong(KEY_ACCENT_COLOR, accentColor.longValue)
                .putNullableLong(KEY_CUSTOM_COLOR, customColor.value)
                .putLong(KEY_SEED_COLOR, seedColor.longValue)
                .putNullableLong(KEY_MONET_COLOR, monetColor.value)
                .putInt(KEY_DARK_MODE, darkMode)
                .apply()
        }
    }

    /**
     * contains() is needed because getLong cannot signal absence. A stored value is returned as it
     * is, including 0.
     */
    private fun SharedPreferences.getNullableLong(key: String, default: Long?): Long? =
        if (contains(key)) getLong(key, 0L) else default

    /**
     * Removing the key for null pairs with getNullableLong, because the next load then finds no
     * key and keeps the current ThemePreferences value.
     */
    private fun SharedPreferences.Editor.putNullableLong(key: String, value: Long?) =
        if (value == null) remove(key) else putLong(key, value)

    /**
     * Key names inside the theme_settings file. Renaming one leaves values saved under the old
     * name unread, so they load as defaults.
     */
    private companion object {
        const val KEY_WALLPAPER_PATH = "wallpaper_path"
        const val KEY_WALLPAPER_ENABLED = "wallpaper_enabled"
        const val KEY_BLUR_RADIUS = "blur_radius"
        const val KEY_OVERLAY_ALPHA = "overlay_alpha"
        const val KEY_CONTRAST_LEVEL = "contrast_level"
        const val KEY_GLASS_ENABLED = "glass_enabled"
        const val KEY_MONET_ENABLED = "monet_enabled"
        const val KEY_ANIMATION_ENABLED = "animation_enabled"
        const val KEY_PALETTE_INDEX = "palette_index"
        const val KEY_STYLE_INDEX = "style_index"
        const val KEY_ACCENT_COLOR = "accent_color"
        const val KEY_CUSTOM_COLOR = "custom_color"
        const val KEY_SEED_COLOR = "seed_color"
        const val KEY_MONET_COLOR = "monet_color"
        const val KEY_DARK_MODE = "dark_mode"
    }
}
