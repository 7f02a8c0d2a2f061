/*
 * Packs the current theme profile into a zip and turns such a zip back into an applied profile.
 * Export copies the wallpaper (if any) into a scratch cache folder next to a `theme.json`
 * manifest, then zips that folder into the public Downloads directory. Import from a URI or an
 * http(s) URL first lands the package in a fixed cache file, then unzips it into a scratch folder,
 * parses the manifest and hands the profile to `ThemeBus.applyProfile`. Every scratch folder and
 * temp zip has a fixed name under `cacheDir` and is cleared at the start of the call that uses it.
 */
package com.pelrodor.theme

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.pelrodor.utils.ThemeEnvironment
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ThemePackageManager {

    /**
     * Written into every manifest as `schema`, and also the fallback when reading that key.
     */
    private const val MANIFEST_SCHEMA = 1
    private const val MANIFEST_FILE = "theme.json"
    private const val ASSETS_DIR = "assets"
    /**
     * Used by `parseProfile` when a manifest has no `colorMode`.
     */
    const val DEFAULT_COLOR_MODE = 0
    /**
     * Runs on the IO dispatcher and returns the zip it created; the manifest records the
     * background only as a path inside the package, or as an http address when the wallpaper is
     * remote.
     */
    suspend fun exportThemePackage(
        context: Context,
        outputName: String? = null
    ): File = withContext(Dispatchers.IO) {
        ThemeEnvironment.prepare(context)
        val profile = ThemeBus.current()
        // Wiped before use so leftovers from an earlier or failed export never end up in the new
        // zip.
        val workDir = File(context.cacheDir, "theme_package_export").apply {
            deleteRecursively()
            mkdirs()
        }
        val assetsDir = File(workDir, ASSETS_DIR).apply { mkdirs() }

        var backgroundFileName: String? = null
        if (profile.background.wallpaperEnabled) {
            val backgroundUri = profile.background.wallpaperPath
            if (!backgroundUri.isNullOrBlank()) {
                val uri = Uri.parse(backgroundUri)
                // Example: a last segment of `photo.png` gives `png`, while a segment without a
                // dot such as `12345` gives an empty string and so `jpg`.
                val extension = uri.lastPathSegment
                    ?.substringAfterLast('.', "")
                    ?.takeIf { it.isNotBlank() }
                    ?: "jpg"
                val destination = File(assetsDir, "background.$extension")
                val copied = copyUriToFile(context, uri, destination)
                // A failed copy leaves `backgroundFileName` null, so the manifest gets no `file`
                // key and may carry a remote `uri` instead.
                if (copied) {
                    backgroundFileName = "$ASSETS_DIR/${destination.name}"
                }
            }
        }

        val manifest = buildProfileJson(profile, backgroundFileName)
        val manifestFile = File(workDir, MANIFEST_FILE)
        manifestFile.writeText(manifest.toString(2))

        val downloadDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "ThemeStoreThemes"
        ).apply { if (!exists()) mkdirs() }

        // Example: `My Theme!` becomes `My_Theme_`; a blank profile name falls back to
        // `ThemeProfile`.
        val fileName = sanitizeFileName(outputName ?: profile.name.ifBlank { "ThemeProfile" })
        // Never overwrites an earlier export; a taken name gets a numeric suffix.
        val zipFile = uniqueFile(downloadDir, fileName, "zip")
        zipDirectory(workDir, zipFile)
        // Reached only when zipping succeeds; otherwise the folder stays until the next export
        // clears it.
        workDir.deleteRecursively()
        zipFile
    }

    suspend fun importThemePackageFromUri(
        context: Context,
        uri: Uri
    ): ThemeProfile = withContext(Dispatchers.IO) {
        // One shared temp name, so each import overwrites the previous copy.
        val tempZip = File(context.cacheDir, "theme_package_import.zip")
        val copied = copyUriToFile(context, uri, tempZip)
        // Raised when the provider gives no stream or a plain path does not exist.
        if (!copied) throw IllegalStateException("无法读取选择的文件")
        val profile = importProfileFromZip(context, tempZip)
        // Skipped if the import throws, leaving the temp zip in the cache.
        tempZip.delete()
        profile
    }

    suspend fun importThemePackageFromUrl(
        context: Context,
        url: String
    ): ThemeProfile = withContext(Dispatchers.IO) {
        val tempZip = File(context.cacheDir, "theme_package_download.zip")
        tempZip.parentFile?.mkdirs()
        // Throws on a non-2xx status, so an error page is never parsed as a package.
        downloadFile(url, tempZip)
        val profile = importProfileFromZip(context, tempZip)
        tempZip.delete()
        profile
    }

    /**
     * The order matters: the profile is parsed and applied while the extracted background file
     * still exists, and only afterwards is the extraction folder deleted.
     */
    private fun importProfileFromZip(context: Context, zipFile: File): ThemeProfile {
        ThemeEnvironment.prepare(context)
        if (!zipFile.exists()) {
            throw IllegalArgumentException("选中的主题包不存在")
        }
        val workDir = File(context.cacheDir, "theme_package_extract").apply {
            deleteRecursively()
            mkdirs()
        }
        unzip(zipFile, workDir)
        val manifestFile = File(workDir, MANIFEST_FILE)
        if (!manifestFile.exists()) {
            workDir.deleteRecursively()
            throw IllegalStateException("主题包缺少必要的 theme.json 文件")
        }
        // Malformed JSON throws here and leaves the extraction folder behind until the next import
        // clears it.
        val json = JSONObject(manifestFile.readText())
        val profile = parseProfile(context, json, workDir)
        ThemeBus.applyProfile(profile)
        workDir.deleteRecursively()
        return profile
    }

    private fun parseProfile(context: Context, json: JSONObject, rootDir: File): ThemeProfile {
        val background = json.optJSONObject("customBackground")
        // `optString` yields an empty string for a missing key, which `takeIf` turns into null.
        val relativeFile = background?.optString("file")?.takeIf { it.isNotBlank() }
        // A bundled path is accepted only if it stays inside the extraction folder and the file
        // was actually extracted.
        val localUri = relativeFile
            ?.let { resolveInside(rootDir, it) }
            ?.takeIf { it.exists() }
            ?.let { ThemeBus.backgroundUriFor(it) }
        // Fall back to a remote background address when no bundled file could be used
        val backgroundUri = localUri
            ?: background?.optString("uri", null)?.takeIf { it.startsWith("http") }
        // Missing keys default to wallpaper off, blur 18 and both alphas 1.
        val backgroundSettings = BackgroundSettings(
            wallpaperEnabled = background?.optBoolean("enabled", false) ?: false,
            wallpaperPath = backgroundUri,
            blurRadius = background?.optDouble("blur", 18.0)?.toFloat() ?: 18f,
            backgroundAlpha = background?.optDouble("backgroundAlpha", 1.0)?.toFloat() ?: 1f,
            contentAlpha = background?.optDouble("contentAlpha", 1.0)?.toFloat() ?: 1f,
            darken = background?.optBoolean("darken", false) ?: false
        )
        json.optInt("schema", MANIFEST_SCHEMA)
        return ThemeProfile(
            name = json.optString("name", "导入主题"),
            colorMode = json.optInt("colorMode", DEFAULT_COLOR_MODE),
            background = backgroundSettings,
            bottomNavigationStyle = json.optInt("bottomNavigationStyle", 0),
            bottomBarFollowAlpha = json.optBoolean("bottomBarFollowAlpha", false),
            accentColor = ColorCodec.decode(json.optString("accentColor")) ?: 0xFF2196F3,
            customColor = ColorCodec.decode(json.optString("componentColor"))
        )
    }

    /**
     * Returns null for paths that escape the root after canonicalisation; for example `../x.png`
     * resolves beside the root, not under it.
     */
    private fun resolveInside(rootDir: File, relativePath: String): File? {
        val rootPath = rootDir.canonicalPath
        val file = File(rootDir, relativePath)
        // The added separator stops a sibling such as `theme_package_extract2` from passing a
        // plain prefix check.
        return file.takeIf { it.canonicalPath.startsWith(rootPath + File.separator) }
    }

    /**
     * Writes the same keys that `parseProfile` reads, so an exported package imports back with the
     * same settings.
     */
    private fun buildProfileJson(profile: ThemeProfile, backgroundFile: String?): JSONObject {
        return JSONObject().apply {
            put("schema", MANIFEST_SCHEMA)
            put("name", profile.name)
            put("colorMode", profile.colorMode)
            put("bottomNavigationStyle", profile.bottomNavigationStyle)
            put("bottomBarFollowAlpha", profile.bottomBarFollowAlpha)
            put("accentColor", ColorCodec.encode(profile.accentColor))
            profile.customColor?.let {
                put("componentColor", ColorCodec.encode(it))
            }
            put("customBackground", JSONObject().apply {
                put("enabled", profile.background.wallpaperEnabled)
                put("blur", profile.background.blurRadius)
                put("backgroundAlpha", profile.background.backgroundAlpha)
                put("contentAlpha", profile.background.contentAlpha)
                put("darken", profile.background.darken)
                backgroundFile?.let { put("file", it) }
                // A remote background is not copied into the package, so its address is written for
                // the import's remote fallback.
                if (backgroundFile == null && profile.background.wallpaperEnabled) {
                    profile.background.wallpaperPath?.takeIf { it.startsWith("http") }?.let { put("uri", it) }
                }
            })
        }
    }

    /**
     * Returns true only when the bytes were written to `target`; content URIs go through the
     * resolver, while `file` URIs and scheme-less strings are read as local paths.
     */
    private fun copyUriToFile(context: Context, uri: Uri, target: File): Boolean {
        return when (uri.scheme) {
            "content" -> {
                // A null stream from the provider makes the whole branch return false.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.parentFile?.mkdirs()
                    target.outputStream().use { output -> input.copyTo(output) }
                    true
                } ?: false
            }
            "file" -> {
                val path = uri.path ?: return false
                val source = File(path)
                if (source.exists()) {
                    // `overwrite = true` lets the fixed temp names be reused across runs.
                    source.copyTo(target, overwrite = true)
                    true
                } else false
            }
            else -> {
                // With no recognised scheme the whole URI string is taken as a file path, for
                // example `/sdcard/bg.jpg`.
                val source = File(uri.toString())
                if (source.exists()) {
                    source.copyTo(target, overwrite = true)
                    true
                } else false
            }
        }
    }

    /**
     * Example: if `Ocean.zip` and `Ocean_1.zip` exist, the result is `Ocean_2.zip`; it returns the
     * first free name and does not create the file.
     */
    private fun uniqueFile(directory: File, baseName: String, extension: String): File {
        var index = 0
        while (true) {
            val suffix = if (index == 0) "" else "_$index"
            val candidate = File(directory, "$baseName$suffix.$extension")
            if (!candidate.exists()) return candidate
            index++
        }
    }

    private fun sanitizeFileName(raw: String): String {
        val trimmed = raw.trim().ifEmpty { "ThemeProfile" }
        // Any character outside ASCII letters, digits, dot, underscore and hyphen becomes an
        // underscore, one per character, so non-Latin names turn into runs of underscores.
        return trimmed.replace(Regex("[^a-zA-Z0-9._-]"), "_")
    }

    /**
     * Uses a plain GET with 15-second connect and read timeouts; the connection is closed in
     * `finally` whether or not the copy succeeds.
     */
    private fun downloadFile(url: String, target: File) {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 15000
            readTimeout = 15000
        }
        try {
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IllegalStateException("下载主题包失败，状态码：$code")
            }
            val stream = connection.inputStream ?: throw IllegalStateException("下载主题包失败")
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { output ->
                stream.copyTo(output)
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun unzip(zipFile: File, targetDir: File) {
        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zin ->
            val targetPath = targetDir.canonicalPath
            var entry: ZipEntry? = zin.nextEntry
            while (entry != null) {
                val file = File(targetDir, entry.name)
                val filePath = file.canonicalPath
                // Rejects any entry whose canonical path leaves `targetDir`, such as `../evil`; an
                // entry that resolves to the folder itself is allowed.
                if (filePath != targetPath && !filePath.startsWith(targetPath + File.separator)) {
                    throw IllegalStateException("Zip entry ${entry.name} is outside destination directory")
                }
                // Parent folders are created before writing, so archives that omit directory
                // entries still extract.
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { output ->
                        zin.copyTo(output)
                    }
                }
                // Each entry is closed before `nextEntry` is read, so the next copy starts at the
                // next entry's data.
                zin.closeEntry()
                entry = zin.nextEntry
            }
        }
    }

    /**
     * Walks top-down so each directory entry comes before its contents, and skips the root so the
     * paths in the archive start at `theme.json` and `assets/`.
     */
    private fun zipDirectory(sourceDir: File, target: File) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(target))).use { zout ->
            sourceDir.walkTopDown().forEach { file ->
                if (file == sourceDir) return@forEach
                // Separators are forced to `/`, as zip entry names require, whatever the
                // platform's separator is.
                val relativePath = file.relativeTo(sourceDir).path.replace(File.separatorChar, '/')
                // A trailing slash marks the entry as a directory, which is what `isDirectory`
                // checks on import.
                val entryPath = if (file.isDirectory) "$relativePath/" else relativePath
                zout.putNextEntry(ZipEntry(entryPath))
                if (file.isFile) {
                    file.inputStream().use { input -> input.copyTo(zout) }
                }
                zout.closeEntry()
            }
        }
    }
}
