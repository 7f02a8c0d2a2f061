/*
 * Immutable value types for one theme profile; ThemeBus holds the one in force, and every change
 * replaces it with a copy, as the Monet handlers do by copying both the profile and its nested
 * settings.
 */
package com.pelrodor.theme

data class ThemeProfile(
    val name: String = "",
    val colorMode: Int = ThemePackageManager.DEFAULT_COLOR_MODE,
    val background: BackgroundSettings = BackgroundSettings(),
    val bottomNavigationStyle: Int = 0,
    val bottomBarFollowAlpha: Boolean = false,
    val accentColor: Long = 0xFF2196F3,
    val customColor: Long? = null,
    val monetColor: Long? = null,
    val animationEnabled: Boolean = true,
    val styleIndex: Int = 0,
    val shapeIndex: Int = 0,
)

/**
 * Nested inside a profile, so changing one of these values also needs a copy of the outer profile.
 */
data class BackgroundSettings(
    val wallpaperEnabled: Boolean = false,
    val wallpaperPath: String? = null,
    val blurRadius: Float = 18f,
    val backgroundAlpha: Float = 1f,
    val contentAlpha: Float = 1f,
    val darken: Boolean = false,
    val overlayAlpha: Float = 0f,
    val contrast: Float = 0f,
    val glassEnabled: Boolean = false,
    val monetEnabled: Boolean = false,
)
