/*
 * Click action that passes its stored theme option to onSelect.
 */
package com.pelrodor.ui.page

internal class CompactThemeClickAction(
    private val onSelect: (ThemeOption) -> Unit,
    private val theme: ThemeOption
) : () -> Unit {
    override fun invoke() = onSelect(theme)
}
