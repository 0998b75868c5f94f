package mvp

import android.os.Bundle
import android.view.View
import base.AppFragment
import com.welretra.android.shared.ChalkBaseApplication

/**
 * A fragment with a presenter, created by [createPresenter], attached to this fragment as its view
 * while the fragment's view exists.
 */
abstract class MvpFragment<A : ChalkBaseApplication, V : MvpView, P : MvpPresenter<V>> : AppFragment<A>() {

    val presenter: P by lazy { createPresenter() }

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
