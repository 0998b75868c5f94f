package app.extensions

import android.content.Context
import android.util.TypedValue

/** Helper method to translate a dp size into pixels */
fun Context.dpToPx(dp: Int): Int {
    // toInt truncates: 3dp at density 1.5 is 4.5, giving 4px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}
