package epoxy

import android.view.View
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyModel

/**
 * An Epoxy model showing [layout]; subclasses fill the inflated view in bind.
 */
abstract class BaseModel(@LayoutRes private val layout: Int) : EpoxyModel<View>() {

    override fun getDefaultLayout() = layout

    /**
     * A model with nothing to bind.
     */
    open class Simple(@LayoutRes layout: Int) : BaseModel(layout)
}
