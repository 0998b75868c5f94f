package app.extensions

import android.util.TypedValue
import android.view.View

/** Helper method for Views to translate a dp size into pixels */
fun View.dpToPx(dp: Int): Int {
    // Uses the view's context density, truncating like Context.dpToPx.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
