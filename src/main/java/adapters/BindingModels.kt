/*
 * Epoxy models that reach their views through a view binding. A model passes its layout id to
 * Epoxy and its bind function to each holder it creates, and subclasses fill the views in
 * onBindViewHolder.
 */
package adapters

import android.view.View
import android.view.ViewParent
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * Epoxy models that bind their layout through a view binding.
 */
object BindingModels {

    class BindingHolder<B : ViewBinding>(private val bind: (View) -> B) : EpoxyHolder() {
        /**
         * Set by bindView, so reading it before Epoxy binds the item view throws.
         */
        lateinit var binding: B

        override fun bindView(itemView: View) {
            binding = bind(itemView)
        }
    }

    abstract class BindingModel<B : ViewBinding>(
        @LayoutRes private val layout: Int,
        private val bind: (View) -> B
    ) : EpoxyModelWithHolder<BindingHolder<B>>() {

        override fun getDefaultLayout() = layout

        override fun createNewHolder(parent: ViewParent) = BindingHolder(bind)

        override fun bind(holder: BindingHolder<B>) = onBindViewHolder(holder)

        open fun onBindViewHolder(holder: BindingHolder<B>) {}
    }
}
