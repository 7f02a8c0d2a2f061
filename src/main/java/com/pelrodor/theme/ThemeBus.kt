package com.pelrodor.theme

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Holds the theme profile in force; every change goes through post or applyProfile. */
object ThemeBus {
    private val profile = MutableStateFlow(ThemeProfile())

    // Set by ThemeEnvironment.prepare: an app folder that outlives the callers' temporary files.
    internal lateinit var storageDir: File

    fun current(): ThemeProfile = profile.value

    fun post(change: (ThemeProfile) -> ThemeProfile) = profile.update(change)

    fun applyProfile(newProfile: ThemeProfile) {
        profile.value = newProfile
    }

    fun backgroundUriFor(file: File): String = keep(file)

    fun storeWallpaper(file: File): String = keep(file)

    /** Copies the file into the app folder and returns the copy's Uri as text. */
    private fun keep(file: File): String {
        val target = file.copyTo(File(storageDir, file.name), overwrite = true)
        return Uri.fromFile(target).toString()
    }
}
