/*
 * Adapts startModuleReplacement into a function of a single module. It holds the picker launcher,
 * context, current selection state and pending-module state, so callers pass only the module.
 */
package com.pelrodor.ui.page

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class MixMatchPageStartModuleReplacementClosure(
    private val moduleThemePicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val context: Context,
    private val selectedTheme: MutableState<ThemeSelection?>,
    private val pendingModule: MutableState<MixMatchModule?>
) : (MixMatchModule) -> Unit {
    override fun invoke(module: MixMatchModule) {
        startModuleReplacement(moduleThemePicker, context, selectedTheme, pendingModule, module)
    }
}
