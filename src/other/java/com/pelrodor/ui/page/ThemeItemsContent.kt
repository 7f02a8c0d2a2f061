/*
 * Renders the lazy-list item at index as a full-width ThemeCard with 12dp side padding and 6dp
 * bottom padding; clicking it calls onSelect with that theme.
 */
package com.pelrodor.ui.page

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ThemeItemsContent(
    private val items: List<ThemeOption>,
    private val onSelect: (ThemeOption) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val theme = items[index]
        // Keyed on onSelect and theme, so the click action is recreated only when either one
        // changes.
        val onClick = remember(onSelect, theme) { ThemeItemClickAction(onSelect, theme) }
        ThemeCard(theme = theme, onClick = onClick, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(bottom = 6.dp))
    }
}
