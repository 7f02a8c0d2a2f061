/*
 * Suspend function that calls ThemeStorage.prepare with the context and discards whatever it
 * returns.
 */
package com.pelrodor.ui.page

import android.content.Context
import com.pelrodor.utils.ThemeStorage
import kotlinx.coroutines.CoroutineScope

internal class MixMatchPagePrepareStorageClosure(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ThemeStorage.prepare(context)
    }
}
