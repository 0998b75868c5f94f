/*
 * Shows one pager page of a day's attendance periods. onActivityCreated reads the date and index
 * arguments, registers with the parent DailyAttendanceFragment's adapter, builds a DayController
 * and then restores a saved Day or asks DayPresenter to fetch one. The presenter answers through
 * showLoading, setData or showError, and setData feeds the dates back to the pager, rebuilds the
 * list and updates the rotation menu item. Opening a period starts PeriodActivity with request
 * code 1, and onActivityResult then either reloads the day or patches that period in place.
 */
package com.welretra.attendance.ui.daily_attendance.day

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import org.joda.time.format.ISODateTimeFormat
import app.extensions.observeLiveData
import app.extensions.showError
import app.extensions.viewBinding
import app.pager.DatePagerAdapter
import app.session.RatingPrompt
import app.session.SessionManager
import com.welretra.attendance.R
import com.welretra.attendance.data.models.AttendancePeriod
import com.welretra.attendance.data.models.Day
import com.welretra.attendance.databinding.FragmentDayBinding
import com.welretra.attendance.ui.daily_attendance.DailyAttendanceFragment
import com.welretra.attendance.ui.fragment.MvpBaseFragment
import com.welretra.attendance.ui.period.PeriodActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class DayFragment : MvpBaseFragment<DayView, DayPresenter>(), DayView,
        DatePagerAdapter.DateFragmentCallback {

    companion object

    private val appName: String by inject(named("app_name"))
    private val binding: FragmentDayBinding by viewBinding(FragmentDayBinding::bind)
    private lateinit var currentDate: String
    private val analytics: AnalyticsTracker by inject()
    private val sessionStore: SessionManager by inject()
    private val ratingPromptStore: RatingPrompt by inject()
    /**
     * Pager index from the "index" argument, used by registerFragment and updateDates to identify
     * this page.
     */
    private var position = 0
    private lateinit var dayController: DayController
    /**
     * Kept so updateRotationMenu can run again when the day arrives after the menu was created.
     */
    private var menu: Menu? = null

    /**
     * Set from setPrimary; when true, onActivityCreated ignores any saved Day and fetches again.
     */
    var pendingRefresh = false

    /**
     * The `as` cast throws if the parent is missing or is another type, so this page only works
     * inside DailyAttendanceFragment.
     */
    private val dailyAttendanceFragment: DailyAttendanceFragment
        get() = parentFragment as DailyAttendanceFragment

    override fun createPresenter(): DayPresenter {
        return get()
    }

    /**
     * An empty date is ignored. Clearing the disposables first drops a request still running for
     * an earlier date, and the date is written back into the arguments so a recreated fragment
     * loads the same day.
     */
    private fun loadDate(date: String) {
        if (date.isEmpty()) return
        reload()
        currentDate = date
        arguments?.putString("date", date)
        presenter.fetchDay(date)
    }

    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun setPrimary(primary: Boolean) {
        pendingRefresh = primary
    }

    override fun showError(error: Throwable) {
        showError(error, binding.swipeRefresh)
    }

    // Drops the requests that are still running
    override fun reload() {
        presenter.disposables.clear()
    }

    override fun updateDate(date: String) {
        loadDate(date)
    }

    override fun setData(data: Day) {
        // currentDate takes the date the server returned, which may differ from the requested one.
        currentDate = data.date.toString(ISODateTimeFormat.date())
        // Gives the adapter this page's date and its neighbours, which are null when there is
        // none, so it can set the adjacent pages.
        dailyAttendanceFragment.adapter.updateDates(position, data.date.toString(ISODateTimeFormat.date()),
                data.previousDay?.toString(ISODateTimeFormat.date()), data.nextDay?.toString(ISODateTimeFormat.date()))
        dayController.day = data
        dayController.requestModelBuild()
        binding.swipeRefresh.isRefreshing = false
        updateRotationMenu()
    }
    /**
     * Runs from both setData and onCreateOptionsMenu because either may happen first. It does
     * nothing until both a day and the menu exist.
     */
    private fun updateRotationMenu() {
        val day = dayController.day ?: return
        val menuItem = menu?.findItem(R.id.menu_rotation) ?: return
        if(day.rotationName.isNullOrBlank()) {
            menuItem.isVisible = false
        } else {
            menuItem.title = day.rotationName
            menuItem.isVisible = true
        }
    }

    fun openPeriod(period: AttendancePeriod) {
        val intent = Intent(requireActivity(), PeriodActivity::class.java)
        // Empty when no day is loaded yet or the day has no rotation.
        val rotation = dayController.day?.rotationName ?: ""
        intent.putExtras(bundleOf(Pair("period", period),
                Pair("date", currentDate),
                Pair("rotation", rotation)
        ))
        startActivityForResult(intent, 1)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments come from DayPagerAdapter.createFragment.
        val args = arguments ?: throw IllegalStateException("Required arguments were not given")

        // A blank date means the page has no date yet; nothing loads until updateDate supplies
        // one.
        currentDate = args.getString("date") ?: ""
        position = args.getInt("index")

        dailyAttendanceFragment.adapter.registerFragment(position, this)

        dayController = DayController(this, appName, ratingPromptStore)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = dayController.adapter

        binding.swipeRefresh.setOnRefreshListener {
            analytics.trackEvent("pulled_to_refresh_day")

            if (!currentDate.isBlank()) {
                loadDate(currentDate)
            }
        }

        // Returning here also skips the rating prompt observer for pages without a date.
        if (currentDate.isBlank()) return

        // A saved Day is reused only when no refresh is pending; otherwise the day is fetched
        // again.
        if (savedInstanceState != null && savedInstanceState.containsKey("day") && !pendingRefresh) {
            setData(savedInstanceState.getParcelable("day")!!)
        } else {
            loadDate(currentDate)
        }

        observeLiveData(ratingPromptStore.promptState) {
            dayController.ratingPromptState = it
            dayController.requestModelBuild()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val day = dayController.day
        // Nothing is saved before a day has loaded, so the restore check in onActivityCreated then
        // finds no "day" key.
        if (day != null) {
            outState.putParcelable("day", day)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("period")) {
                val period = requireNotNull(data.getParcelableExtra<AttendancePeriod>("period"))
                val day = dayController.day ?: return

                // Set before either branch below, so the prompt is enabled whether the day is
                // reloaded or patched.
                dayController.showPrompt = true

                // If the period was changed and smart attendance is on, the whole day is fetched
                // again rather than patched locally.
                if (data.getBooleanExtra("dirty", false) &&
                        sessionStore.sessionInfo?.attendanceSettings?.smartAttendance == true) {
                    return loadDate(currentDate)
                }

                // A period is matched by section and start time, for example the same section at
                // 09:00; with no match the list stays as it was but is still rebuilt.
                val index = day.periods.indexOfFirst {
                    it.sectionId == period.sectionId && it.startTime == period.startTime
                }

                if (index >= 0) day.periods[index] = period
                dayController.requestModelBuild()
            }
            // Request code 1 is always consumed here, even when the result is cancelled or has no
            // period.
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called and the rotation item is never shown.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_day, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_day, menu)
        this.menu = menu
        updateRotationMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }
}
