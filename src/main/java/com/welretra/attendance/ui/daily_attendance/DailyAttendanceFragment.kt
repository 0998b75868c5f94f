/*
 * Shows one day's attendance at a time in a ViewPager whose pages stand for dates, and keeps the
 * user near the middle page so swiping can continue either way. When either end page is reached,
 * the adapter is re-anchored at that page's date and the pager jumps back to the middle. Positions
 * beyond the adapter's limits are pulled back with a dialog. The date picker also returns the
 * pager to the middle and resets the dates from the chosen day. The adapter's date cache goes into
 * the saved state and is restored before the adapter is attached, and the activity title follows
 * the current page.
 */
package com.welretra.attendance.ui.daily_attendance

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.welretra.attendance.R
import com.welretra.attendance.databinding.FragmentDailyAttendanceBinding
import com.welretra.attendance.ui.MainActivity
import com.welretra.attendance.ui.daily_attendance.day.DayPagerAdapter
import com.welretra.attendance.ui.fragment.BaseFragment

import app.extensions.viewBinding

import app.pager.DatePagerAdapter

import app.session.SessionManager

import analytics.AnalyticsTracker

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

import kotlin.math.abs

class DailyAttendanceFragment : BaseFragment(R.layout.fragment_daily_attendance),
    DatePagerAdapter.DateChangeListener {
    private val binding by viewBinding(FragmentDailyAttendanceBinding::bind)

    private val sessionStore: SessionManager by inject()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Created in onActivityCreated, so anything that can run earlier, such as onSaveInstanceState,
     * must check isInitialized first.
     */
    lateinit var adapter: DatePagerAdapter

    private val mainActivity
        get() = activity as MainActivity

    /**
     * Called by the adapter through DateChangeListener and after every page selection; a null page
     * title gives an empty activity title.
     */
    override fun onDatesChanged() {
        val title = adapter.getPageTitle(binding.viewPager.currentItem)
        mainActivity.setTitle(title?.toString() ?: "")
    }

    fun showDatePicker() {
        tracker.trackEvent("tapped_calendar")

        val today = LocalDate.now()

        val dialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                binding.viewPager.currentItem = adapter.pageCount / 2
                adapter.resetDates(LocalDate(year, monthOfYear + 1, dayOfMonth))
                adapter.notifyDataSetChanged()
            },
            today.year, today.monthOfYear - 1, today.dayOfMonth    // months start at 0 for DatePickerDialog and 1 for LocalDate
        )

        // The dialog closes itself once a date is picked and when the screen pauses.
        dialog.autoDismiss(true)
        dialog.dismissOnPause(true)
        dialog.show(mainActivity.supportFragmentManager, dialog.tag)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity.setCurrentFragment(this)

        adapter = DayPagerAdapter(childFragmentManager, this, sessionStore)
        // The cache is restored before the adapter is attached at the next step, so the first
        // pages bind with the saved dates; a present key with a null value would throw at the !!.
        if (savedInstanceState != null && savedInstanceState.containsKey("date_cache")) {
            adapter.dateCache = savedInstanceState.getParcelable("date_cache")!!
        }

        binding.viewPager.adapter = adapter
        // Starting in the middle leaves room to swipe both ways before an edge is hit.
        binding.viewPager.currentItem = adapter.pageCount / 2

        // Captured by the listener to tell a one-step swipe from a programmatic jump.
        var lastPosition = binding.viewPager.currentItem
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageSelected(position: Int) {
                // Refresh fragments inside pager
                if (position > 1) {
                    adapter.refreshFragment(position - 2)
                }
                if (position < adapter.pageCount - 2) {
                    adapter.refreshFragment(position + 2)
                }

                onDatesChanged()

                // At either edge the adapter is re-anchored at that page's date and the pager
                // jumps to the middle. Because lastPosition becomes the edge, the selection caused
                // by that jump differs by more than one and is not tracked.
                if (position == 0 || position == adapter.pageCount - 1) {
                    // Reset to a position in the middle
                    adapter.setDateAt(position)
                    binding.viewPager.currentItem = adapter.pageCount / 2
                    adapter.notifyDataSetChanged()

                    // Only a change of exactly one page counts as a swipe for analytics.
                    if (abs(position - lastPosition) == 1) {
                        tracker.trackEvent(
                            if (position <= lastPosition) "swiped_previous_day" else "swiped_next_day"
                        )
                    }
                    lastPosition = position

                } else if (adapter.lowerLimit >= 0 && position < adapter.lowerLimit) {
                    binding.viewPager.currentItem = adapter.lowerLimit
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.date_limit_title)
                        .setMessage(R.string.date_limit_message)
                        .setPositiveButton(R.string.ok, null)
                        .show()

                } else if (adapter.upperLimit >= 0 && position > adapter.upperLimit) {
                    binding.viewPager.currentItem = adapter.upperLimit
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.date_limit_title)
                        .setMessage(R.string.date_limit_message)
                        .setPositiveButton(R.string.ok, null)
                        .show()

                } else {
                    if (abs(position - lastPosition) == 1) {
                        tracker.trackEvent(
                            if (position <= lastPosition) "swiped_previous_day" else "swiped_next_day"
                        )
                    }
                    lastPosition = position
                }
            }
        })

        // Sets the title for the initial page, before any selection happens.
        onDatesChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::adapter.isInitialized) outState.putParcelable("date_cache", adapter.dateCache)
    }

    companion object
}
