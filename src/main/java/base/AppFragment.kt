package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.welretra.android.shared.ChalkBaseApplication

/**
 * A fragment of an app whose application is of type A.
 */
abstract class AppFragment<A : ChalkBaseApplication> : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
