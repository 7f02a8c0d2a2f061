/*
 * Lets the user choose a theme file and hands its absolute path back to the calling activity as a
 * RESULT_OK result. The activity reads whether archives are allowed, then composes a picker screen
 * that routes each picked file by extension: .mtz paths return at once, while .7z and .exe files
 * are scanned with SevenZipHelper in a coroutine. An archive with one entry has that entry
 * extracted into a cache folder and returned directly. When there are several entries, they go
 * into shared remembered state (entry list, pending archive, dialog flag) that drives a selection
 * dialog, and confirming an entry extracts it. Dismissing the dialog resets that state.
 */
package com.pelrodor.ui.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrodor.R
import com.pelrodor.ui.theme.AppTheme
import com.pelrodor.ui.theme.isDarkTheme
import com.pelrodor.utils.SevenZipHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preview.ThemePreviewCard
import settings.ThemePreferences
import top.yukonga.miuix.kmp.basic.Text
import top.yukonga.miuix.kmp.basic.TextButton
import top.yukonga.miuix.kmp.extra.SuperDialog

/**
 * Back calls finish without setResult, so a path reaches the caller only through onThemeSelected,
 * which sets RESULT_OK with EXTRA_RESULT_FILE_PATH before finishing.
 */
class ThemePickerActivity : ComponentActivity() {
    companion object {
        /**
         * When false, picking a .7z or .exe file only shows a toast; onCreate reads it with a
         * default of true, matching createIntent.
         */
        const val EXTRA_ALLOW_ARCHIVE = "allow_archive"
        // 返回所选主题文件的路径
        const val EXTRA_RESULT_FILE_PATH = "result_file_path"
        /**
         * Set as the intent action by createIntent, alongside the explicit class target.
         */
        const val ACTION_PICK_THEME = "com.pelrodor.action.PICK_THEME"

        /**
         * 创建主题选择 Activity 的 Intent
         * @param context 上下文
         * @param allowArchive 是否允许导入压缩包
         */
        fun createIntent(context: Context, allowArchive: Boolean = true): Intent {
            return Intent(context, ThemePickerActivity::class.java).apply {
                putExtra(EXTRA_ALLOW_ARCHIVE, allowArchive)
                action = ACTION_PICK_THEME
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 Intent 中取出是否允许导入压缩包的配置
        val allowArchive = intent.getBooleanExtra(EXTRA_ALLOW_ARCHIVE, true)
        setContent {
            AppTheme {
                ThemePickerScreen(
                    allowArchive = allowArchive,
                    onBack = { finish() },
                    onThemeSelected = { path ->
                        // 把所选主题文件的路径返回给调用方
                        val resultIntent = Intent().apply {
                            putExtra(EXTRA_RESULT_FILE_PATH, path)
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                )
            }
        }
    }
}

/**
 * Remembered state here is shared with handleArchiveSelection and the dialog callbacks:
 * archiveEntries holds scan results awaiting a choice, pendingArchive the archive they came from,
 * showArchiveDialog whether the dialog is wanted.
 */
@Composable
private fun ThemePickerScreen(
    allowArchive: Boolean,
    onBack: () -> Unit,
    onThemeSelected: (String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val archiveEntries = remember { mutableStateListOf<SevenZipHelper.ArchiveEntry>() }
    val showArchiveDialog = remember { mutableStateOf(false) }
    val pendingArchive = remember { mutableStateOf<File?>(null) }
    // Extraction folder under the app cache, created once and reused while this composition lives;
    // extracted entries are written into it.
    val tempDir = remember {
        File(context.cacheDir, "theme_picker").apply { if (!exists()) mkdirs() }
    }
    // Preview settings are read on every recomposition and passed to ThemePreviewCard only when
    // showPreview is true; the card is drawn first in the Box, so the picker sits on top of it.
    val showPreview = ThemePreferences.showPreview().value
    val selectedUri = ThemePreferences.selectedUri().value
    val systemScale = ThemePreferences.systemScale().floatValue
    val systemCorner = ThemePreferences.systemCorner().floatValue
    val systemBlur = ThemePreferences.systemBlur().value
    val previewThemeMode = ThemePreferences.previewThemeMode().intValue
    val previewIsDark = isDarkTheme(previewThemeMode)

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (showPreview) {
            ThemePreviewCard(
                selectedUri,
                systemScale,
                systemCorner,
                systemBlur,
                previewIsDark
            )
        }
        // The extension is lowercased first, so Theme.MTZ matches "mtz"; a name with no dot has an
        // empty extension and lands in the else branch, which shows the copy_failed string.
        FilePickerPage(
            onBack = onBack,
            onFileSelected = { selected ->
                // Themes come either as plain .mtz files or packed inside 7z / self-extracting archives
                when (selected.extension.lowercase()) {
                    "mtz" -> notifyThemeSelected(onThemeSelected, selected)
                    "7z", "exe" -> handleArchiveSelection(
                        allowArchive = allowArchive,
                        context = context,
                        scope = scope,
                        archive = selected,
                        archiveEntries = archiveEntries,
                        showArchiveDialog = showArchiveDialog,
                        tempDir = tempDir,
                        onThemeSelected = onThemeSelected,
                        pendingArchive = pendingArchive
                    )

                    else -> Toast.makeText(
                        context,
                        context.getString(R.string.copy_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    // The dialog is composed only when both the flag and the pending archive are set;
    // handleArchiveSelection stores the archive before raising the flag, and dismissal clears
    // both.
    val pendingArchiveFile = getPendingArchiveFile(pendingArchive)
    if (showArchiveDialog.value && pendingArchiveFile != null) {
        // Keyed on everything it captures that can change, so a new pending archive yields a new
        // callback; it hides the dialog before starting extraction and leaves archiveEntries and
        // pendingArchive as they are.
        val selectEntry = remember<(SevenZipHelper.ArchiveEntry) -> Unit>(
            scope,
            context,
            pendingArchiveFile,
            tempDir,
            onThemeSelected
        ) {
            { entry: SevenZipHelper.ArchiveEntry ->
                showArchiveDialog.value = false
                // Extraction suspends, so it runs in the composition's coroutine scope, which is
                // cancelled if the screen leaves composition.
                scope.launch {
                    extractArchiveEntry(
                        context = context,
                        archive = pendingArchiveFile,
                        entry = entry,
                        tempDir = tempDir,
                        onSuccess = { notifyThemeSelected(onThemeSelected, it) }
                    )
                }
            }
        }
        // Needs no keys because it only touches remembered state holders; clearing all three lets
        // the next archive start from empty state.
        val dismissArchiveDialog = remember {
            {
                showArchiveDialog.value = false
                updatePendingArchiveFile(pendingArchive, null)
                archiveEntries.clear()
            }
        }
        ArchiveSelectionDialog(
            entries = archiveEntries,
            onEntrySelected = selectEntry,
            onDismiss = dismissArchiveDialog
        )
    }
}

/**
 * Its showDialog flag starts true whenever the dialog enters composition, since the caller
 * composes it only while showArchiveDialog is set; a dismiss request hides it locally and then
 * runs onDismiss.
 */
@Composable
private fun ArchiveSelectionDialog(
    entries: List<SevenZipHelper.ArchiveEntry>,
    onEntrySelected: (SevenZipHelper.ArchiveEntry) -> Unit,
    onDismiss: () -> Unit
) {
    val showDialog = remember { mutableStateOf(true) }
    val scrollState = rememberScrollState()
    SuperDialog(
        show = showDialog,
        title = stringResource(R.string.archive_select_theme_title),
        onDismissRequest = remember(onDismiss) { { dismissDialog(showDialog, onDismiss) } }
    ) {
        ArchiveSelectionContent(scrollState, entries, onEntrySelected)
    }
}

@Composable
private fun ArchiveSelectionContent(
    scrollState: ScrollState,
    entries: List<SevenZipHelper.ArchiveEntry>,
    onEntrySelected: (SevenZipHelper.ArchiveEntry) -> Unit
) {
    // Caps the list at 320dp wide and lets it scroll vertically, so archives with many entries
    // stay inside the dialog.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 320.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (entry in entries) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(entry.name, maxLines = 1)
                    Text("${entry.size} bytes", maxLines = 1)
                }
                Spacer(Modifier.width(12.dp))
                // Keyed on the callback and entry, so each row keeps a stable click lambda across
                // recompositions.
                val selectEntry = remember(onEntrySelected, entry) {
                    { invokeEntrySelected(onEntrySelected, entry) }
                }
                TextButton(
                    text = stringResource(R.string.confirm),
                    onClick = selectEntry
                )
            }
        }
    }
}

private fun dismissDialog(showDialog: MutableState<Boolean>, onDismiss: () -> Unit) {
    showDialog.value = false
    onDismiss()
}

private fun invokeEntrySelected(
    onEntrySelected: (SevenZipHelper.ArchiveEntry) -> Unit,
    entry: SevenZipHelper.ArchiveEntry
) {
    onEntrySelected(entry)
}

/**
 * Every success path in this file reports through here with an absolute path, both for a picked
 * .mtz file and for an extracted entry.
 */
internal fun notifyThemeSelected(onThemeSelected: (String) -> Unit, file: File) {
    onThemeSelected(file.absolutePath)
}

private fun getPendingArchiveFile(
    pendingArchive: MutableState<File?>
): File? = pendingArchive.value

private fun updatePendingArchiveFile(
    pendingArchive: MutableState<File?>,
    file: File?
) {
    pendingArchive.value = file
}

/**
 * Routes by entry count after scanning: none gives a toast, exactly one is extracted and reported
 * without a dialog, two or more are copied into archiveEntries, the archive is stored as pending,
 * and only then is the dialog flag raised.
 */
private fun handleArchiveSelection(
    allowArchive: Boolean,
    context: Context,
    scope: CoroutineScope,
    archive: File,
    archiveEntries: SnapshotStateList<SevenZipHelper.ArchiveEntry>,
    showArchiveDialog: MutableState<Boolean>,
    tempDir: File,
    onThemeSelected: (String) -> Unit,
    pendingArchive: MutableState<File?>
) {
    // Archives are refused when not allowed, before any coroutine starts or any state changes, so
    // no dialog or extraction can follow.
    if (!allowArchive) {
        Toast.makeText(
            context,
            context.getString(R.string.theme_picker_archive_not_supported),
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    // The scanning toast appears before the scan starts; on failure the toast appends the error's
    // localized message, or its toString when that message is null.
    scope.launch {
        Toast.makeText(context, context.getString(R.string.archive_scanning), Toast.LENGTH_SHORT).show()
        SevenZipHelper.scanArchive(context, archive)
            .onSuccess { entries ->
                when {
                    entries.isEmpty() -> Toast.makeText(
                        context,
                        context.getString(R.string.archive_no_theme_found),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Starts a second coroutine in the same scope for the extraction instead of
                    // extracting inline.
                    entries.size == 1 -> scope.launch {
                        extractSingleEntry(context, archive, entries, tempDir) {
                            notifyThemeSelected(onThemeSelected, it)
                        }
                    }

                    else -> {
                        // Cleared first so entries from an earlier archive never mix with the new
                        // ones.
                        archiveEntries.clear()
                        archiveEntries.addAll(entries)
                        updatePendingArchiveFile(pendingArchive, archive)
                        showArchiveDialog.value = true
                    }
                }
            }
            .onFailure { err ->
                Toast.makeText(
                    context,
                    context.getString(R.string.copy_failed) + ": " + (err.localizedMessage ?: err.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            }
    }
}

/**
 * Shows an extracting toast, then asks SevenZipHelper to write the named entry to a new file in
 * tempDir named from the current millisecond time; onSuccess gets the File that extractEntry
 * reports, and a failure only shows a toast.
 */
internal suspend fun extractArchiveEntry(
    context: Context,
    archive: File,
    entry: SevenZipHelper.ArchiveEntry,
    tempDir: File,
    onSuccess: (File) -> Unit
) {
    Toast.makeText(
        context,
        context.getString(R.string.archive_extracting),
        Toast.LENGTH_SHORT
    ).show()

    val output = File(tempDir, "entry_" + System.currentTimeMillis())
    SevenZipHelper.extractEntry(context, archive, entry.name, output)
        .onSuccess { extracted -> onSuccess(extracted) }
        .onFailure { error ->
            Toast.makeText(
                context,
                context.getString(R.string.copy_failed) + ": " + (error.localizedMessage ?: error.toString()),
                Toast.LENGTH_SHORT
            ).show()
        }
}


/**
 * Its one caller passes a one-item list; an empty list returns silently, with no toast and no
 * callback.
 */
private suspend fun extractSingleEntry(
    context: Context,
    archive: File,
    entries: List<SevenZipHelper.ArchiveEntry>,
    tempDir: File,
    onSuccess: (File) -> Unit
) {
    val target = entries.firstOrNull() ?: return
    extractArchiveEntry(context, archive, target, tempDir, onSuccess)
}
