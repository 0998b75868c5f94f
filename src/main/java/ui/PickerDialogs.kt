/*
 * Offers a single- or multi-choice list picker whose items and result handling come from a
 * PickerListener, shown as a dialog on tablets and as a bottom sheet otherwise. The factory packs
 * the options into an arguments bundle. Both fragment types restore the current selection in
 * onCreate, look up their listener while building the view, and hand it to a shared PickerAdapter.
 * The adapter stores selected row positions, asks the listener for the count and for each item,
 * and reports the whole selection after every click. The request number is passed on every
 * listener call, so one host can serve several pickers.
 */
package ui

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welretra.android.R
import com.welretra.android.databinding.ListItemPickerBinding
import com.welretra.android.design.R.style
import app.sheet.LimitedWidthBottomSheet

class PickerDialogs {
    companion object PickerFactory {
        fun create(
            multiSelect: Boolean,
            request: Int,
            selected: List<Int>,
            resources: Resources,
            description: String = "",
        ): DialogFragment {
            // The isTablet boolean resource decides the form: true gives the centered PickerDialog
            // and false the PickerBottomSheet, and both get the same arguments.
            return if (resources.getBoolean(R.bool.isTablet)) {
                createDialog(multiSelect, request, selected, description)
            } else {
                createFragment(multiSelect, request, selected, description)
            }
        }

        /**
         * The keys written here are the ones both fragment types read back; selected is copied
         * into a new ArrayList, the type they read back with getIntegerArrayList.
         */
        private fun buildArgs(
            multiSelect: Boolean,
            request: Int,
            selected: List<Int>,
            description: String
        ): Bundle =
            bundleOf(
                "multi_select" to multiSelect,
                "request" to request,
                "selected" to ArrayList<Int>(selected),
                "description" to description,
            )

        fun createDialog(
            multiSelect: Boolean,
            request: Int,
            selected: List<Int>,
            description: String,
        ): DialogFragment {
            return PickerDialog().apply {
                arguments = buildArgs(multiSelect, request, selected, description)
                // A titled dialog style is used because onCreateView either sets the description
                // as the title or removes the title feature.
                setStyle(DialogFragment.STYLE_NORMAL, style.Widget_Chalk_DialogWithTitle_Light)
            }
        }

        fun createFragment(
            multiSelect: Boolean,
            request: Int,
            selected: List<Int>,
            description: String
        ): DialogFragment {
            return PickerBottomSheet().apply {
                arguments = buildArgs(multiSelect, request, selected, description)
            }
        }
    }

    /**
     * One row as shown: color takes precedence over icon when both are set, and with neither only
     * the name appears.
     */
    data class PickerItem(val name: String, val color: Int? = null, val icon: Int? = null)

    /**
     * Implemented by the hosting activity or parent fragment; request identifies which picker is
     * asking, and positions are indices from 0 to getCount minus one.
     */
    interface PickerListener {
        fun getCount(request: Int): Int
        fun getItem(request: Int, position: Int): PickerItem
        fun onItemsSelected(picker: DialogFragment, request: Int, selected: List<Int>)
    }

    class PickerDialog : DialogFragment() {
        private var listener: PickerListener? = null
        private var selectedItems: List<Int> = emptyList()
        private lateinit var recyclerAdapter: PickerAdapter

        override fun onSaveInstanceState(outState: Bundle) {
            // Without a listener no view, and so no adapter, was made.
            if (::recyclerAdapter.isInitialized) outState.putIntegerArrayList("selected", recyclerAdapter.selected)
            super.onSaveInstanceState(outState)
        }

        /**
         * Saved state wins over the arguments, so selections toggled before a recreation survive
         * instead of reverting to the initial ones; with neither, the selection starts empty.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            when {
                savedInstanceState?.containsKey("selected") == true ->
                    selectedItems = savedInstanceState.getIntegerArrayList("selected") ?: emptyList()
                arguments?.containsKey("selected") == true ->
                    selectedItems = requireArguments().getIntegerArrayList("selected") ?: emptyList()
            }
            super.onCreate(savedInstanceState)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val description = arguments?.getString("description", "") ?: ""
            // A blank description hides the title bar entirely rather than showing an empty title.
            if(description.isBlank()) {
                dialog?.run{
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
            }
            else {
                dialog?.setTitle(description)
            }
            val view = inflater.inflate(R.layout.fragment_picker_dialog, container, false)

            val multiSelect = arguments?.getBoolean("multi_select", false) ?: false
            val request = arguments?.getInt("request", 0) ?: 0
            // The listener is looked up from the field, then the activity, then the parent
            // fragment; if none of them implements PickerListener, no view is returned and no
            // adapter is created.
            val listener = this.listener ?: (activity as? PickerListener) ?: (parentFragment as? PickerListener) ?: return null

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The adapter keeps its own copy of selectedItems, and later clicks change only that
            // copy, which onSaveInstanceState writes out.
            recyclerAdapter = PickerAdapter(this, listener, multiSelect, request, selectedItems)
            recyclerView.adapter = recyclerAdapter

            return view
        }
    }

    /**
     * Follows the same flow as PickerDialog, but shows the description in the layout's description
     * view instead of as a window title.
     */
    class PickerBottomSheet : LimitedWidthBottomSheet() {
        private var listener: PickerListener? = null
        private var selectedItems: List<Int> = emptyList()
        private lateinit var recyclerAdapter: PickerAdapter

        override fun onSaveInstanceState(outState: Bundle) {
            // Without a listener no view, and so no adapter, was made.
            if (::recyclerAdapter.isInitialized) outState.putIntegerArrayList("selected", recyclerAdapter.selected)
            super.onSaveInstanceState(outState)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            when {
                savedInstanceState?.containsKey("selected") == true ->
                    selectedItems = savedInstanceState.getIntegerArrayList("selected") ?: emptyList()
                arguments?.containsKey("selected") == true ->
                    selectedItems = requireArguments().getIntegerArrayList("selected") ?: emptyList()
            }
            super.onCreate(savedInstanceState)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.fragment_picker, container, false)

            val multiSelect = arguments?.getBoolean("multi_select", false) ?: false
            val request = arguments?.getInt("request", 0) ?: 0
            val listener = this.listener ?: (activity as? PickerListener) ?: (parentFragment as? PickerListener) ?: return null

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerAdapter = PickerAdapter(this, listener, multiSelect, request, selectedItems)
            recyclerView.adapter = recyclerAdapter

            val description = view.findViewById<TextView>(R.id.description)!!
            val desc = arguments?.getString("description", "") ?: ""
            // A blank description removes the text view from the layout instead of leaving an
            // empty gap.
            if(desc.isBlank()) {
                description.visibility = View.GONE
            }
            else {
                description.text = desc
            }

            return view
        }
    }

    /**
     * Shared by both fragment types; picker is passed back to the listener so it can tell which
     * fragment produced the result.
     */
    private class PickerAdapter(
        private val picker: DialogFragment,
        private val listener: PickerListener,
        private val multiSelect: Boolean,
        private val request: Int,
        initialSelected: List<Int>
    ): RecyclerView.Adapter<PickerAdapter.PickerViewHolder>() {

        /**
         * Holds row positions, not item values; for example, [0, 3] means the first and fourth
         * items are chosen.
         */
        val selected: ArrayList<Int> = ArrayList(initialSelected)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PickerViewHolder(inflater.inflate(R.layout.list_item_picker, parent, false))
        }

        override fun getItemCount(): Int {
            // The count is asked from the listener each time, so the list size follows whatever
            // the host reports for this request.
            return listener.getCount(request)
        }

        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            holder.bind(listener.getItem(request, position), selected.contains(position))

            // The click handler captures this binding's position and is replaced whenever the row
            // is rebound.
            holder.itemView.setOnClickListener { onItemClick(position) }
        }

        private fun onItemClick(position: Int) {
            // Multi-select toggles the position: with [2] selected, tapping 5 gives [2, 5], and
            // tapping 2 again gives [5]; remove drops that value, not the element at that index.
            if(multiSelect) {
                if(selected.contains(position))
                    selected.remove(position)
                else
                    selected.add(position)
            }
            else if(!selected.contains(position)) {
                // Single selection: replace the previous choice and refresh its row
                val old = selected.firstOrNull()
                selected.clear()
                selected.add(position)
                if(old != null)
                    notifyItemChanged(old)
            }

            // Runs for every click, including a repeat tap in single mode that leaves the
            // selection unchanged; in single mode with [2] selected, tapping 5 leaves [5] and
            // refreshes rows 2 and 5.
            notifyItemChanged(position)
            // Every click reports the complete current selection, not just the tapped row.
            listener.onItemsSelected(picker, request, selected)
        }

        class PickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding = ListItemPickerBinding.bind(view)

            fun bind(item: PickerItem, selected: Boolean) {
                val context = binding.root.context

                binding.name.text = item.name

                when {
                    item.color != null -> {
                        binding.icon.visibility = View.VISIBLE
                        // This cast requires color_box to be a shape drawable; mutated, so each row keeps its own color.
                        val drawable = (ContextCompat.getDrawable(context, R.drawable.color_box)!!.mutate() as GradientDrawable)
                        drawable.setColor(item.color)
                        binding.icon.setImageDrawable(drawable)
                    }
                    item.icon != null -> {
                        binding.icon.visibility = View.VISIBLE
                        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, item.icon))
                    }
                    else -> {
                        // Hidden rather than left showing a recycled row's previous image.
                        binding.icon.visibility = View.GONE
                    }
                }

                when {
                    // Selected rows show bold text and the check mark, while others revert to
                    // normal weight with the check hidden, which recycled rows rely on.
                    selected -> {
                        binding.name.setTypeface(null, Typeface.BOLD)
                        binding.check.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.name.setTypeface(null, Typeface.NORMAL)
                        binding.check.visibility = View.GONE
                    }
                }
            }
        }
    }
}
