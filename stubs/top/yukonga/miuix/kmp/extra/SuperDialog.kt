// Stand-in for miuix's SuperDialog (the miuix library is not served here): a Compose dialog with a
// title above its content, shown while show is true; a dismiss calls onDismissRequest.
package top.yukonga.miuix.kmp.extra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import top.yukonga.miuix.kmp.basic.Text

@Composable
fun SuperDialog(
    show: MutableState<Boolean>,
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    if (!show.value) return
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            Modifier
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(title, Modifier.padding(horizontal = 16.dp))
            content()
        }
    }
}
