/*
 * Process-wide Compose states, so composables that read them recompose on change. These starting
 * values hold until ThemeSettingsStore's constructor loads saved ones, and they stay for any key
 * never saved.
 */
package preferences

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

/** The theme settings in force, as Compose states; ThemeSettingsStore loads and saves them. */
object ThemePreferences {
    val wallpaperPath = mutableStateOf<String?>(null)
    val wallpaperEnabled = mutableStateOf(false)
    val blurRadius = mutableFloatStateOf(18f)
    val overlayAlpha = mutableFloatStateOf(0f)
    val contrastLevel = mutableFloatStateOf(0f)
    val glassEnabled = mutableStateOf(false)
    val monetEnabled = mutableStateOf(false)
    val animationEnabled = mutableStateOf(true)
    val paletteIndex = mutableIntStateOf(0)
    val styleIndex = mutableIntStateOf(0)
    /**
     * Starts at the same color as ThemeProfile's default accentColor, as does seedColor.
     */
    val accentColor = mutableLongStateOf(0xFF2196F3)
    val customColor = mutableStateOf<Long?>(null)
    val seedColor = mutableLongStateOf(0xFF2196F3)
    val monetColor = mutableStateOf<Long?>(null)
}
