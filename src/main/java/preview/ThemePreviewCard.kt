/*
 * Composable preview that decodes the image behind a Uri and draws it in a padded, scaled and
 * rounded card. When no image is available it draws a small rounded square instead.
 */
package preview

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * A card showing the image at selectedUri, or a plain placeholder when there is none or it cannot
 * be read, scaled, with corner radius corner (dp), blurred when blur is set, on a dark or light card.
 */
@Composable
fun ThemePreviewCard(selectedUri: String?, scale: Float, corner: Float, blur: Boolean, isDark: Boolean) {
    val context = LocalContext.current
    // Decoded once per selectedUri rather than on every recomposition. Open or parse errors become
    // null through runCatching, and openInputStream or decodeStream may also give null, for
    // example for a file that is not an image. Every null ends at the placeholder.
    val image = remember(selectedUri) {
        selectedUri?.let { uri ->
            runCatching {
                context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
        }?.asImageBitmap()
    }
    // One shape rounds both the card and the placeholder, so corner 16 gives each a 16 dp radius.
    val shape = RoundedCornerShape(corner.dp)
    // Order matters here: scale acts on the padded card, and clip comes before the background and
    // blur, so both are kept inside the rounded shape.
    Box(
        Modifier
            .fillMaxSize()
            .padding(24.dp)
            .scale(scale)
            .clip(shape)
            .background(if (isDark) Color(0xFF202124) else Color(0xFFE8EAED))
            .then(if (blur) Modifier.blur(16.dp) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        if (image != null) {
            Image(image, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            Box(Modifier.size(96.dp).background(Color(0xFF2196F3), shape))
        }
    }
}
