/*
 * Composable file browser whose only state is the folder being shown. Each change to that folder
 * relists it, so taps and back presses navigate just by reassigning it.
 */
package com.pelrodor.ui.page

import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File
import top.yukonga.miuix.kmp.basic.Text

/**
 * Browses from the root of external storage, folders first. A tap opens a folder or hands the file
 * to onFileSelected; back goes up one folder, and at the root calls onBack.
 */
@Composable
fun FilePickerPage(onBack: () -> Unit, onFileSelected: (File) -> Unit) {
    // Remembered once, so back presses compare against the same root for the whole composition.
    val root = remember { Environment.getExternalStorageDirectory() }
    var current by remember { mutableStateOf(root) }
    // Relisted only when current changes, and listFiles gives null for an unreadable folder, which
    // shows as an empty list. false sorts before true, so folders come first, then names ignoring
    // case, e.g. "Themes/" before "a.mtz" before "B.mtz".
    val files = remember(current) {
        current.listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
    }
    BackHandler {
        // A folder without a parent falls back to root instead of leaving current null.
        if (current == root) onBack() else current = current.parentFile ?: root
    }
    Column(Modifier.fillMaxSize()) {
        Text(current.absolutePath, Modifier.padding(16.dp), maxLines = 1)
        LazyColumn(Modifier.fillMaxSize()) {
            // Absolute paths are unique within one folder, so each row stays tied to the same file
            // across relistings.
            items(files, key = { it.absolutePath }) { file ->
                Text(
                    if (file.isDirectory) "${file.name}/" else file.name,
                    Modifier
                        .fillMaxWidth()
                        .clickable { if (file.isDirectory) current = file else onFileSelected(file) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    maxLines = 1
                )
            }
        }
    }
}
