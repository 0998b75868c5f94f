package mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welretra.android.shared.ChalkBaseApplication

/**
 * An activity with a presenter, created by [createPresenter], attached to this activity as its view
 * from onCreate until onDestroy.
 */
abstract class MvpActivity<A : ChalkBaseApplication, V : MvpView, P : MvpPresenter<V>> : AppCompatActivity() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
