/*
 * Drives ThemePickerActivity under Robolectric and Compose, with files written under the external
 * storage root. Each test launches the activity for a result, taps list entries by their text, and
 * then either waits for the activity to finish and reads the returned path from
 * EXTRA_RESULT_FILE_PATH, or waits for a toast and checks that the activity stayed open. Archives
 * are built with write7z and writeSfx. tearDown deletes the storage root and resets the shared
 * preview preference so state does not carry over into the next test.
 */
package com.pelrodor.ui.page

import android.app.Activity
import android.os.Environment
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.pelrodor.R
import com.pelrodor.utils.write7z
import com.pelrodor.utils.writeSfx
import java.io.File
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import settings.ThemePreferences

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemePickerActivityTest {
    /**
     * Compose coroutines run on a StandardTestDispatcher, so they advance only when the rule waits
     * or idles, not at once.
     */
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The root folder is created up front so tests can write into it before launching; tearDown
     * removes it again.
     */
    private val root: File = Environment.getExternalStorageDirectory().apply { mkdirs() }
    private lateinit var scenario: ActivityScenario<ThemePickerActivity>

    private fun launch(allowArchive: Boolean = true) {
        // Launching for a result makes scenario.result hold the result code and data once the
        // activity finishes.
        scenario = ActivityScenario.launchActivityForResult(ThemePickerActivity.createIntent(context, allowArchive))
    }

    /**
     * isFinishing is read on the main thread through onActivity. It is the signal that the
     * activity has set its result.
     */
    private fun finishing(): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** The picked path, once the activity has finished with RESULT_OK. */
    private fun pickedBytes(): ByteArray {
        // The result is read only after the activity is finishing; the wait gives up after 10
        // seconds.
        compose.waitUntil(10_000) { finishing() }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        return File(scenario.result.resultData.getStringExtra(ThemePickerActivity.EXTRA_RESULT_FILE_PATH)!!).readBytes()
    }

    private fun waitForToast(id: Int, suffix: String = "") {
        val expected = context.getString(id) + suffix
        // Uses startsWith because failure toasts may add error detail after the expected text and
        // suffix.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast()?.startsWith(expected) == true }
    }

    @After
    fun tearDown() {
        // The preview preference is shared across tests; thePreviewCardShowsBehindTheListWhenOn
        // turns it on.
        ThemePreferences.showPreview().value = false
        root.deleteRecursively()
    }

    @Test
    fun pickingAThemeInAFolderReturnsItsPath() {
        val theme = File(root, "themes/blue.mtz").apply { parentFile!!.mkdirs(); writeText("blue") }
        File(root, "a.mtz").writeText("a")
        launch()
        val top = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // By name alone "a.mtz" would come before "themes/". Finding the folder above it shows
        // that folders are listed before files.
        assertTrue("folders come first", top("themes/") < top("a.mtz"))
        tap("themes/")
        tap("blue.mtz")
        compose.waitUntil(10_000) { finishing() }
        // A plain .mtz file is returned by its own path, not as a copy.
        assertEquals(theme.absolutePath, scenario.result.resultData.getStringExtra(ThemePickerActivity.EXTRA_RESULT_FILE_PATH))
    }

    @Test
    fun anArchiveWithOneThemeIsExtractedAndReturned() {
        // The archive holds one .mtz inside a subfolder plus a file that is not a theme. Only the
        // .mtz counts, so no dialog opens and its extracted bytes are returned.
        write7z(File(root, "one.7z"), mapOf("inner/red.mtz" to "red".toByteArray(), "readme.txt" to byteArrayOf(1)))
        launch()
        tap("one.7z")
        assertArrayEquals("red".toByteArray(), pickedBytes())
    }

    @Test
    fun aSelfExtractingExeIsReadLikeA7z() {
        writeSfx(File(root, "setup.exe"), mapOf("green.mtz" to "green".toByteArray()))
        launch()
        tap("setup.exe")
        assertArrayEquals("green".toByteArray(), pickedBytes())
    }

    private fun openTheDialogOfTwoThemes() {
        write7z(File(root, "two.7z"), mapOf("a.mtz" to "aaa".toByteArray(), "b.mtz" to "bbbbb".toByteArray()))
        launch()
        tap("two.7z")
        // Waits until the dialog lists b.mtz before any assertion looks for dialog content.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("b.mtz").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun severalThemesAreOfferedInADialog() {
        openTheDialogOfTwoThemes()
        // The dialog shows entry sizes in bytes; b.mtz holds 5.
        compose.onNodeWithText("5 bytes").assertExists()
        // Clicks the second node carrying the confirm text; the expected bytes show that this
        // choice returns b.mtz.
        compose.onAllNodesWithText(context.getString(R.string.confirm))[1].performClick()
        assertArrayEquals("bbbbb".toByteArray(), pickedBytes())
    }

    @Test
    fun dismissingTheDialogReturnsNothing() {
        openTheDialogOfTwoThemes()
        // Back closes the dialog only; the activity stays open and returns nothing.
        Espresso.pressBack()
        compose.onNodeWithText("a.mtz").assertDoesNotExist()
        assertFalse(finishing())
    }

    @Test
    fun anArchiveWithoutAThemeOrUnreadableIsReported() {
        write7z(File(root, "empty.7z"), mapOf("readme.txt" to "x".toByteArray()))
        File(root, "broken.7z").writeText("not an archive")
        launch()
        tap("empty.7z")
        waitForToast(R.string.archive_no_theme_found)
        tap("broken.7z")
        // An archive that cannot be read produces the copy_failed text followed by ": " and some
        // detail.
        waitForToast(R.string.copy_failed, ": ")
        assertFalse(finishing())
    }

    @Test
    fun archivesAreRefusedWhenNotAllowed() {
        write7z(File(root, "one.7z"), mapOf("a.mtz" to "a".toByteArray()))
        // With allowArchive false, an archive is refused with a toast and nothing is returned.
        launch(allowArchive = false)
        tap("one.7z")
        waitForToast(R.string.theme_picker_archive_not_supported)
        assertFalse(finishing())
    }

    @Test
    fun anyOtherFileIsRefused() {
        // A file that is neither a theme nor an archive is refused with copy_failed.
        File(root, "notes.txt").writeText("x")
        launch()
        tap("notes.txt")
        waitForToast(R.string.copy_failed)
        assertFalse(finishing())
    }

    @Test
    fun backGoesUpOneFolderThenCloses() {
        File(root, "themes/blue.mtz").apply { parentFile!!.mkdirs(); writeText("blue") }
        launch()
        tap("themes/")
        compose.onNodeWithText("blue.mtz").assertExists()
        // The first back press goes up to the parent folder. The second closes the activity, which
        // is why pressBackUnconditionally is used: Espresso's pressBack throws when back leaves
        // the app. The activity finishes with RESULT_CANCELED.
        Espresso.pressBack()
        compose.onNodeWithText("themes/").assertExists()
        Espresso.pressBackUnconditionally()
        compose.waitUntil(10_000) { finishing() }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }

    @Test
    fun thePreviewCardShowsBehindTheListWhenOn() {
        val centre = {
            val image = screenshot(compose, scenario)
            image.getPixel(image.width / 2, image.height / 2)
        }
        launch()
        // With the preview preference on, the test expects the centre pixel of the window to be
        // 0xFF2196F3; before that it must differ.
        val placeholder = 0xFF2196F3.toInt()
        assertFalse(centre() == placeholder)
        // The preference is changed while the activity is running, so the screen has to react
        // without being relaunched.
        ThemePreferences.showPreview().value = true
        assertEquals(placeholder, centre())
    }
}
