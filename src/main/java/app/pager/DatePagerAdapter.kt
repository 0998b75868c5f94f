package app.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import util.StringSparseArray

/**
 * Pager adapter whose pages are bound to dates. The middle page holds the selected
 * date and every other page is shifted from its neighbour by [pageStep] days.
 */
abstract class DatePagerAdapter(fm: FragmentManager,
                               protected val dateFormatter: DateTimeFormatter,
                               private val listener: DateChangeListener,
                               val pageCount: Int,
                               val pageStep: Int) : FragmentStatePagerAdapter(fm) {
    interface DateFragmentCallback {
        fun setPrimary(primary: Boolean)
        fun reload()
        fun updateDate(date: String)
    }

    interface DateChangeListener {
        fun onDatesChanged()
    }

    private val fragments = SparseArray<DateFragmentCallback>()

    var dateCache = StringSparseArray()
    var lowerLimit = -1
        private set
    var upperLimit = -1
        private set

    private var selectedDate = currentDate()

    init {
        resetDates(selectedDate)
    }

    fun setDateAt(pos: Int) {
        val date = dateCache.get(pos)
        setServerDate(date)
    }

    fun setServerDate(date: String) {
        val selected = LocalDate.parse(date, dateFormatter)
        resetDates(selected)
    }

    fun resetDates(selected: LocalDate) {
        selectedDate = selected
        // The middle page holds the selected date; with pageCount 5 it is position 2.
        val pos = pageCount / 2
        dateCache.clear()
        fragments.clear()

        dateCache.put(pos, selected.toString(dateFormatter))
        // Empty placeholders are cached, so getItem does not compute the neighbours; they stay
        // empty until updateDates fills them.
        dateCache.put(pos + 1, "")
        dateCache.put(pos - 1, "")

        // -1 means no bound on that side.
        lowerLimit = -1
        upperLimit = -1
    }

    fun updateDates(pos: Int, current: String, prev: String?, next: String?) {
        dateCache.put(pos, current)
        // A null neighbour marks pos as the last page with data on that side, and later pages get
        // an empty date.
        if (prev != null) {
            val key = pos - 1
            val oldPrev = dateCache.get(key)
            // Only a page that already had a different cached date is told about the change.
            if (oldPrev != null && oldPrev != prev) {
                // the date was changed
                fragments.get(key)?.updateDate(prev)
            }

            dateCache.put(key, prev)
            // Only this page's own bound is lifted: a neighbour's bound stays.
            if (lowerLimit == pos) lowerLimit = -1
        } else {
            lowerLimit = pos
        }

        if (next != null) {
            val key = pos + 1
            val oldNext = dateCache.get(key)
            if (oldNext != null && oldNext != next) {
                // the date was changed
                fragments.get(key)?.updateDate(next)
            }

            dateCache.put(key, next)
            if (upperLimit == pos) upperLimit = -1
        } else {
            upperLimit = pos
        }

        listener.onDatesChanged()
    }

    /**
     * The page is dropped from the registry first, so later updates never reach a destroyed
     * fragment.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount() = pageCount

    override fun getItem(position: Int): Fragment {
        val date = dateCache.get(position) ?: {
            // Positions beyond a recorded bound cache an empty date, so they are not computed
            // again until the next reset.
            val computedLowerLimit = lowerLimit == -1 || position >= lowerLimit
            val computedUpperLimit = upperLimit == -1 || position <= upperLimit

            // if position exceeds computed limits do not calculate the date
            // calculated dates do not make sense
            val computedDate = when {
                !computedLowerLimit || !computedUpperLimit -> ""
                else -> computeDate(position)
            }
            dateCache.put(position, computedDate)
            computedDate
        }()
        val fragment = createFragment(date, position)
        check(fragment is DateFragmentCallback) {
            "Fragment returned from createFragment must implement DateFragmentCallback"
        }
        fragment.setPrimary(true)

        return fragment
    }

    fun refreshFragment(pos: Int) {
        fragments[pos]?.reload()
    }

    abstract fun createFragment(date: String, position: Int): Fragment

    protected open fun computeDate(position: Int): String {
        // Pages left of the middle subtract pageStep from their right neighbour; pages to the right
        // add it. With pageStep 7, a page left of a neighbour dated D gets D - 7 days.
        val computeForward = position < pageCount / 2
        val prev = dateCache.get(position + if (computeForward) 1 else -1)
        // A neighbour still empty leaves this page empty too, until updateDates fills it.
        if (prev.isNullOrEmpty()) return ""
        val day = if (computeForward) -pageStep else pageStep
        val calculatedDate = LocalDate.parse(prev, dateFormatter).plusDays(day)
        return calculatedDate.toString(dateFormatter)
    }

    protected open fun currentDate(): LocalDate {
        return LocalDate.now()
    }

    /**
     * getItem never registers fragments, so each fragment must register itself to get updates and
     * reloads.
     */
    fun registerFragment(position: Int, fragment: DateFragmentCallback) {
        fragments.put(position, fragment)
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so new dates reach all pages.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
