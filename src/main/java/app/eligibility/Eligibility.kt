package app.eligibility

import androidx.fragment.app.Fragment
import com.welretra.android.design.R

/**
 * True on a large device (sw600dp and wider), where a sheet is kept to a limited width.
 */
fun Fragment.isEligible(): Boolean = resources.getBoolean(R.bool.cd_is_large_device)
