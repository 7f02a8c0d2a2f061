package com.pelrodor.ui.page

import android.graphics.Bitmap
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does (README): the files of -Dfiles=<folder> are placed in external
 * storage, ThemePickerActivity is launched from createIntent, and its first screen is printed and
 * saved to target/theme-picker.png. Not part of the test run.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartThemePicker {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun start() {
        System.getProperty("files")?.let { File(it).copyRecursively(Environment.getExternalStorageDirectory(), true) }
        val allowArchive = System.getProperty("allowArchive", "true").toBoolean()
        val intent = ThemePickerActivity.createIntent(ApplicationProvider.getApplicationContext(), allowArchive)
        ActivityScenario.launch<ThemePickerActivity>(intent).use { scenario ->
            val image = screenshot(compose, scenario)
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                .flatMap { it.config[SemanticsProperties.Text] }
                .forEach { println(it.text) }
            val png = File("target/theme-picker.png")
            png.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath}")
        }
    }
}
