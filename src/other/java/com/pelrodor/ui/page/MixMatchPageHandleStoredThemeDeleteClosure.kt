/*
 * Wraps a stored theme in a suspend function that calls installEntry on it and ignores the scope.
 */
package com.pelrodor.ui.page

import kotlinx.coroutines.CoroutineScope

internal class MixMatchPageHandleStoredThemeDeleteClosure(
    private val entry: StoredTheme
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        entry.installEntry()
    }
}
