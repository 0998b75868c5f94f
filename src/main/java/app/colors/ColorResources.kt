package app.colors

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color

/**
 * Returns a color with the given colorResId for API < 23 And API >= 23
 */
@Composable
@ReadOnlyComposable
fun colorResource(id: Int): Color {
    val context = LocalContext.current

    // Theme-aware lookup needs API 23; older versions fall back to the theme-less getColor
    // overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return ColorLookup.getColor(context, id)
    } else {
        return Color(context.resources.getColor(id))
    }
}
