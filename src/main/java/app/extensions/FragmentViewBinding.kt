/*
 * Creates a FragmentViewBindingDelegate for this fragment from a factory that turns a View into
 * its binding.
 */
package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welretra.android.shared.util.extensions.FragmentViewBindingDelegate

inline fun <T : ViewBinding> Fragment.viewBinding(
    noinline viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)
