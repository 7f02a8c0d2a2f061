package settings

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/** The theme picker's display settings, as Compose states that the rest of the app can set. */
object ThemePreferences {
    private val showPreview = mutableStateOf(false)
    private val selectedUri = mutableStateOf<String?>(null)
    private val systemScale = mutableFloatStateOf(1f)
    private val systemCorner = mutableFloatStateOf(16f)
    private val systemBlur = mutableStateOf(false)
    // 0 follows the system, 1 is light, 2 is dark.
    private val previewThemeMode = mutableIntStateOf(0)

    fun showPreview(): MutableState<Boolean> = showPreview
    fun selectedUri(): MutableState<String?> = selectedUri
    fun systemScale(): MutableFloatState = systemScale
    fun systemCorner(): MutableFloatState = systemCorner
    fun systemBlur(): MutableState<Boolean> = systemBlur
    fun previewThemeMode(): MutableIntState = previewThemeMode
}
