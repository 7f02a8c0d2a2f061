/*
 * Tests the export and import of theme packages through ThemeSettingsHandlers, with a real
 * ThemeSettingsStore under Robolectric. exportedPackage puts a known set of values into the shared
 * ThemeBus and then exports them. assertImported checks that an imported profile has reached
 * ThemeBus, ThemePreferences and a store built afterwards. Each import is preceded by
 * changeSettings, so an import that leaves the settings alone cannot pass. Further tests cover
 * downloads over a local HTTP server, rejected packages, export file naming and manifest values
 * that cannot be used.
 */
package com.pelrodor.theme

import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.pelrodor.ui.page.theme.ThemeSettingsHandlers
import com.pelrodor.ui.page.theme.ThemeSettingsStore
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.ThemePreferences

@RunWith(RobolectricTestRunner::class)
class ThemePackagesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val handlers = ThemeSettingsHandlers(ThemeSettingsStore(context))
    private val wallpaper = byteArrayOf(7, 8, 9)

    /** Settings changed through the handlers, a wallpaper included, then exported. */
    private fun exportedPackage(): File = runBlocking {
        // ThemeBus is shared by every test, so it is reset to a default profile first; otherwise
        // the export would carry whatever an earlier test left behind.
        ThemeBus.applyProfile(ThemeProfile())
        // changeSettings runs before the wallpaper is set. The wallpaper URI turns the wallpaper
        // theme back on, which is why the manifest later reads enabled true even though
        // changeSettings turned it off.
        changeSettings()
        val png = File(context.cacheDir, "wall.png").apply { writeBytes(wallpaper) }
        handlers.onWallpaperUriChanged(Uri.fromFile(png))
        handlers.setBlurRadius(33f)
        handlers.setAccentColor(0xFF445566)
        handlers.setCustomColor(0xFF112233)
        // getOrThrow makes any export failure fail the calling test instead of leaving a failed
        // Result unchecked.
        handlers.exportThemePackage(context).getOrThrow()
    }

    /**
     * Writes a hand-made zip into cacheDir, with each value stored as the bytes of its text. It is
     * used to build malformed packages that the exporter would never produce.
     */
    private fun zipOf(name: String, entries: Map<String, String>): File {
        val file = File(context.cacheDir, name)
        // Closing the stream through use writes the zip's central directory; ZipFile and the
        // importer cannot read the archive without it.
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { (path, text) -> zip.putNextEntry(ZipEntry(path)); zip.write(text.toByteArray()) }
        }
        return file
    }

    /** The imported settings reached ThemeBus, the preferences and a store made afterwards. */
    private fun assertImported(profile: ThemeProfile) {
        assertEquals(profile, ThemeBus.current())
        val background = profile.background
        assertEquals(true, background.wallpaperEnabled)
        assertEquals(33f, background.blurRadius)
        assertEquals(0xFF445566, profile.accentColor)
        assertEquals(0xFF112233, profile.customColor)
        // wallpaperPath is a URI string. Reading the file it points to and comparing against the
        // original bytes shows the wallpaper was taken out of the package and stored locally.
        assertArrayEquals(wallpaper, File(Uri.parse(background.wallpaperPath).path!!).readBytes())
        assertEquals(background.wallpaperPath, ThemePreferences.wallpaperPath.value)
        // A new store is built here so the check shows the values were stored, not just held by
        // the store instance the handlers use.
        val store = ThemeSettingsStore(context)
        assertEquals(background.wallpaperPath, store.wallpaperPath)
        assertEquals(33f, store.blurRadius)
        assertEquals(0xFF112233, store.customColor)
    }

    /**
     * Moves three exported values away from what the package holds: wallpaper off, blur 5, no
     * custom colour. assertImported then proves the import restored them.
     */
    private fun changeSettings() {
        handlers.setWallpaperThemeEnabled(false)
        handlers.setBlurRadius(5f)
        handlers.setCustomColor(null)
    }

    @Test
    fun exportWritesTheSettingsAndTheWallpaper() {
        val zip = exportedPackage()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // With the profile applied in exportedPackage, the package is expected under
        // Downloads/ThemeStoreThemes.
        assertEquals(File(downloads, "ThemeStoreThemes/ThemeProfile.zip"), zip)
        ZipFile(zip).use { entries ->
            val json = JSONObject(entries.getInputStream(entries.getEntry("theme.json")).reader().readText())
            val background = json.getJSONObject("customBackground")
            assertEquals(true, background.getBoolean("enabled"))
            assertEquals(33.0, background.getDouble("blur"), 0.0)
            assertEquals("#FF445566", json.getString("accentColor"))
            assertEquals("#FF112233", json.getString("componentColor"))
            assertEquals("assets/background.png", background.getString("file"))
            assertArrayEquals(wallpaper, entries.getInputStream(entries.getEntry("assets/background.png")).readBytes())
        }
    }

    @Test
    fun importFromAFileAContentUriOrAPathAppliesTheProfile() = runBlocking {
        val zip = exportedPackage()
        val content = Uri.parse("content://downloads/theme.zip")
        shadowOf(context.contentResolver).registerInputStream(content, zip.inputStream())
        for (uri in listOf(Uri.fromFile(zip), content, Uri.parse(zip.absolutePath))) {
            // The settings are changed again before each pass, so every URI form has to restore
            // the profile on its own.
            changeSettings()
            assertImported(handlers.importThemeFromUri(context, uri).getOrThrow())
        }
    }

    @Test
    fun importFromAUrlTakesOnly2xx() = runBlocking {
        val bytes = exportedPackage().readBytes()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/theme.zip") { it.sendResponseHeaders(200, bytes.size.toLong()); it.responseBody.use { b -> b.write(bytes) } }
        server.createContext("/gone.zip") { it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            changeSettings()
            assertImported(handlers.importThemeFromUrl(context, "$base/theme.zip").getOrThrow())
            // A non-2xx status becomes a failed Result, and the status code 404 appears at the end
            // of the fixed message.
            val failure = handlers.importThemeFromUrl(context, "$base/gone.zip").exceptionOrNull()!!
            assertEquals("下载主题包失败，状态码：404", failure.message)
        } finally {
            // The server is stopped in finally so it is released even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun badPackagesFailWithTheirReason() = runBlocking {
        val missing = handlers.importThemeFromUri(context, Uri.fromFile(File(context.cacheDir, "none.zip")))
        assertEquals("无法读取选择的文件", missing.exceptionOrNull()!!.message)
        val noManifest = zipOf("plain.zip", mapOf("readme.txt" to "x"))
        assertEquals("主题包缺少必要的 theme.json 文件", handlers.importThemeFromUri(context, Uri.fromFile(noManifest)).exceptionOrNull()!!.message)
        val escaping = zipOf("slip.zip", mapOf("theme.json" to "{}", "../escaped.txt" to "x"))
        val slip = handlers.importThemeFromUri(context, Uri.fromFile(escaping)).exceptionOrNull()!!
        assertEquals("Zip entry ../escaped.txt is outside destination directory", slip.message)
        // Checks that the escaping entry was not written to cacheDir, not just that an error was
        // returned.
        assertTrue(!File(context.cacheDir, "escaped.txt").exists())
    }

    @Test
    fun exportNamesAreMadeSafeAndUnique() = runBlocking {
        ThemeBus.post { it.copy(name = "My Theme!") }
        val first = handlers.exportThemePackage(context).getOrThrow()
        val second = handlers.exportThemePackage(context).getOrThrow()
        assertEquals(listOf("My_Theme_.zip", "My_Theme__1.zip"), listOf(first.name, second.name))
    }

    @Test
    fun untrustedManifestValuesFallBack() = runBlocking {
        File(context.cacheDir, "outside.png").writeText("x")
        val manifest = """{"accentColor": "blue-ish", "customBackground": {"enabled": true,
            "file": "../outside.png", "uri": "https://example.com/bg.png"}}"""
        val profile = handlers.importThemeFromUri(context, Uri.fromFile(zipOf("odd.zip", mapOf("theme.json" to manifest)))).getOrThrow()
        assertEquals(0xFF2196F3, profile.accentColor)
        assertEquals("https://example.com/bg.png", profile.background.wallpaperPath)
        // The package is exported again and re-imported to show that a wallpaper given only as a
        // remote URI survives the round trip.
        val reexported = handlers.exportThemePackage(context).getOrThrow()
        val again = handlers.importThemeFromUri(context, Uri.fromFile(reexported)).getOrThrow()
        assertEquals("https://example.com/bg.png", again.background.wallpaperPath)
    }
}
