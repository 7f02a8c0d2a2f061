// Stand-in for miuix's Text (the miuix library is not served here): dark text on Compose foundation.
package top.yukonga.miuix.kmp.basic

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
fun Text(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) {
    BasicText(
        text,
        modifier,
        style = TextStyle(color = Color(0xFF1A1A1A), fontSize = 16.sp),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}
