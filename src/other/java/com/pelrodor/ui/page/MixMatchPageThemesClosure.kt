/*
 * Suspend function that returns loadThemeTypes' module list and ignores the given scope.
 */
package com.pelrodor.ui.page

import kotlinx.coroutines.CoroutineScope

internal class MixMatchPageThemesClosure : suspend (CoroutineScope) -> List<MixMatchModule> {
    override suspend fun invoke(scope: CoroutineScope): List<MixMatchModule> = loadThemeTypes()
}
