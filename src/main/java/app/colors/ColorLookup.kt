package app.colors

import android.content.Context
import p0.y_2

internal object ColorLookup {
    /**
     * Returns the color of the given resource, resolved with the context's theme (API 23 and above)
     */
    fun getColor2(context: Context, colorResId: Int): Long {
        // The two-argument getColor exists only from API 23, so callers must check SDK_INT first.
        return y_2.b(context.resources.getColor(colorResId, context.theme))
    }
}
