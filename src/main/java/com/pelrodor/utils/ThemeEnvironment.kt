package com.pelrodor.utils

import android.content.Context
import com.pelrodor.theme.ThemeBus
import java.io.File

object ThemeEnvironment {
    /** Creates the app folder that ThemeBus keeps backgrounds and wallpapers in; safe to call again. */
    fun prepare(context: Context) {
        ThemeBus.storageDir = File(context.filesDir, "theme").apply { mkdirs() }
    }
}
