/*
 * Suspend function object that ignores its scope and returns buildStoredThemeTypes().
 */
package com.pelrodor.ui.page

import kotlinx.coroutines.CoroutineScope

internal class MixMatchPageReloadStoredThemesClosure :
    suspend (CoroutineScope) -> MutableList<OverlayThemeType> {
    override suspend fun invoke(scope: CoroutineScope): MutableList<OverlayThemeType> = buildStoredThemeTypes()
}
