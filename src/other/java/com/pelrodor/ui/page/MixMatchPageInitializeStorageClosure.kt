/*
 * Suspend function that first initializes ThemeEnvironment with the context, then calls
 * ThemeStorage.prepare and returns its result to the caller as an untyped value.
 */
package com.pelrodor.ui.page

import android.content.Context
import com.pelrodor.utils.ThemeEnvironment
import com.pelrodor.utils.ThemeStorage
import kotlinx.coroutines.CoroutineScope

internal class MixMatchPageInitializeStorageClosure(
    private val context: Context
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        ThemeEnvironment.initialize(context)
        return ThemeStorage.prepare(context)
    }
}
