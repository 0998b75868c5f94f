package app.colors

import android.content.Context
import androidx.compose.ui.graphics.Color

internal object ColorLookup {
    /**
     * Returns the color of the given resource, resolved with the context's theme (API 23 and above)
     */
    fun getColor(context: Context, colorResId: Int): Color {
        // The two-argument getColor exists only from API 23, so callers must check SDK_INT first.
        return Color(context.resources.getColor(colorResId, context.theme))
    }
}
