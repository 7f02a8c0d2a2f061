/*
 * Zero-argument click action that passes its stored theme to onSelect.
 */
package com.pelrodor.ui.page

internal class ThemeItemClickAction(
    private val onSelect: (ThemeOption) -> Unit,
    private val theme: ThemeOption
) : () -> Unit {
    override fun invoke() = onSelect(theme)
}
