/*
 * Bottom sheet dialog fragment with the design theme. When isEligible and shouldLimitWidth both
 * hold, it caps the dialog window at 512dp wide while keeping full height.
 */
package app.sheet

import android.util.TypedValue
import android.view.ViewGroup
import app.eligibility.isEligible
import com.welretra.android.design.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class LimitedWidthBottomSheet : BottomSheetDialogFragment() {
    private val limitWidth = true

    override fun onStart() {
        super.onStart()
        if (isEligible() && shouldLimitWidth()) {
            // 512dp is converted to pixels with the current display density.
            dialog?.window?.setLayout(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 512f, requireContext().resources.displayMetrics).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Chalk_BottomSheetDialog
    }

    /**
     * Subclasses can override this to keep the full width.
     */
    protected open fun shouldLimitWidth(): Boolean = limitWidth
}
