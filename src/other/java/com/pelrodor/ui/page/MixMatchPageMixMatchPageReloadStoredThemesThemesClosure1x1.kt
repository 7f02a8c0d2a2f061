package com.pelrodor.ui.page

import kotlinx.coroutines.CoroutineScope

internal class MixMatchPageMixMatchPageReloadStoredThemesThemesClosure1x1 :
    suspend (CoroutineScope) -> MutableList<OverlayThemeType> {
    /**
     * Runs buildStoredThemeTypes in whatever context the launching scope supplies.
     */
    override suspend fun invoke(p1: CoroutineScope): MutableList<OverlayThemeType> = buildStoredThemeTypes()
}
