/*
 * Renders one lazy-list row, chosen by index, as equal-width compact theme cards. Each card is
 * labeled by looking up its key in compactThemeLabels, falling back to an unknown-label string.
 * Clicking a card calls onSelect with that card's option through a remembered
 * CompactThemeClickAction.
 */
package com.pelrodor.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelrodor.R

class CompactThemeItemsContent(
    private val items: List<List<Pair<String, ThemeOption>>>,
    private val onSelect: (ThemeOption) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A row with one card gets one weighted spacer, so the card keeps half the width. Rows
            // of two or more get no spacer, because repeat with a zero or negative count runs no
            // iterations.
            row.forEach { (key, option) ->
                val label = compactThemeLabels()[key] ?: R.string.home_mixmatch_compact_unknown
                // Keyed on onSelect and option so the action is rebuilt only when either changes.
                val onClick = remember(onSelect, option) { CompactThemeClickAction(onSelect, option) }
                CompactThemeCard(labelRes = label, theme = option, onClick = onClick, modifier = Modifier.weight(1f))
            }
            // 不足两项时用空白占位
            repeat(2 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
        }
    }
}
