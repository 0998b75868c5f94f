/*
 * Shows one class period's student list for a given date, lets the user mark attendance and attach
 * absence reasons, and hands the edited period back to the caller. onCreate takes the period from
 * saved state or the intent, reads the required "date" and "rotation" extras, fills the header,
 * sets up the adapter and asks the presenter to load the section or reuse a saved one. The
 * presenter reports back through setData, updateStudentsPresent, showLoading and showError. The
 * picker callbacks getCount, getItem and onItemsSelected share selectedEnrollment and a pickerId
 * that is 0 for a present student and 1 for an absent one. finish returns the period and the
 * presenter's modified flag.
 */
package com.welretra.attendance.ui.period

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.attendance.presenter.AttendancePresenter
import app.attendance.presenter.AttendanceView
import app.attendance.presenter.PeriodSectionAdapter
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import app.extensions.dpToPx
import app.extensions.showError
import com.welretra.attendance.R
import com.welretra.attendance.data.models.AttendancePeriod
import com.welretra.attendance.data.models.AttendanceSection
import com.welretra.attendance.data.models.Enrollment
import databinding.ActivityPeriodBinding
import mvp.MvpActivity
import com.welretra.attendance.BaseAttendanceApplication
import org.joda.time.LocalDate
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import animation.runLayoutAnimation
import ui.PickerDialogs

class PeriodActivity : MvpActivity<BaseAttendanceApplication, AttendanceView, AttendancePresenter>(),
	AttendanceView, PickerDialogs.PickerListener {

	companion object

	/**
	 * Built on first use without locking; the first use is setContentView in onCreate, on the main
	 * thread.
	 */
	private val binding: ActivityPeriodBinding by lazy(LazyThreadSafetyMode.NONE) {
		ActivityPeriodBinding.inflate(layoutInflater)
	}

	// Injected using koin
	private val analytics: AnalyticsTracker by inject()

	/**
	 * Set in onCreate; updateStudentsPresent overwrites its numAbsent, and finish returns this
	 * object, so the caller sees the new absence count.
	 */
	private lateinit var period: AttendancePeriod
	private lateinit var adapter: PeriodSectionAdapter

	/**
	 * The open picker dialog, dismissed in onPause and when a choice arrives so it does not
	 * outlive the screen.
	 */
	private var optionPicker: DialogFragment? = null

	/**
	 * Student whose picker is open; set by showOptionPicker and cleared once onItemsSelected
	 * handles a choice. While null, getCount returns 0 and getItem returns an empty item.
	 */
	private var selectedEnrollment: Enrollment? = null

	override fun createPresenter(): AttendancePresenter = get<AttendancePresenter>()

	/**
	 * Hides the list while binding, then animates it in and stops the refresh spinner when the
	 * animation ends; an empty section has no rows to animate, so it is shown and the spinner
	 * stopped at once.
	 */
	override fun setData(data: AttendanceSection) {
		binding.recyclerView.visibility = View.INVISIBLE
		adapter.bindSection(data)
		if (data.enrollments.isNotEmpty()) {
			binding.recyclerView.runLayoutAnimation {
				binding.swipeRefresh.isRefreshing = false
			}
		} else {
			binding.recyclerView.visibility = View.VISIBLE
			binding.swipeRefresh.isRefreshing = false
		}
		// Counts attendances marked not present, e.g. three records with one absent gives 1.
		val absentCount = data.attendances.filter { !it.present }.size
		updateStudentsPresent(absentCount)
	}

	/**
	 * Values above 0 use the plural text in the accent colour, e.g. 2 gives the two-students form;
	 * 0 or less shows the no-absences text instead.
	 */
	override fun updateStudentsPresent(count: Int) {
		period.numAbsent = count
		if (count > 0) {
			binding.absentCount.text = resources.getQuantityString(R.plurals.students_absent, count, count)
			binding.absentCount.setTextColor(ContextCompat.getColor(this, R.color.accentA700))
		} else {
			binding.absentCount.text = getString(R.string.no_absences_all)
			binding.absentCount.setTextColor(ContextCompat.getColor(this, R.color.mushroom))
		}
	}

	/**
	 * Always RESULT_OK, including when Up calls this; "dirty" tells the caller whether anything
	 * was edited.
	 */
	override fun finish() {
		val result = Intent()
			.putExtra("period", period)
			.putExtra("dirty", presenter.modified)
		setResult(Activity.RESULT_OK, result)
		super.finish()
	}

	/**
	 * Only redraws the row at index through the adapter.
	 */
	override fun scrollToStudent(index: Int) {
		adapter.notifyItemChanged(index)
	}

	override fun showLoading() {
		binding.swipeRefresh.isRefreshing = true
	}

	override fun showError(error: Throwable) {
		showError(error, binding.content)
	}

	/**
	 * Picker 0 has two reason options and picker 1 has three; a Clear entry is added only when the
	 * student already has a reason, so 0 gives 2 or 3 and 1 gives 3 or 4 items.
	 */
	override fun getCount(pickerId: Int): Int {
		val enrollment = selectedEnrollment ?: return 0
		val attendance = presenter.section.attendances.find { it.studentId == enrollment.studentId }

		return if (pickerId == 0) {
			if (attendance == null || attendance.reason.isEmpty()) {
				2
			} else {
				3
			}
		} else {
			if (attendance == null || attendance.reason.isEmpty()) {
				3
			} else {
				4
			}
		}
	}

	/**
	 * Indexes match onItemsSelected; the index after the last reason falls to the else branch,
	 * which labels Clear.
	 */
	override fun getItem(pickerId: Int, option: Int): PickerDialogs.PickerItem {
		val enrollment = selectedEnrollment ?: return PickerDialogs.PickerItem("")

		return if (pickerId == 0) {
			when (option) {
				0 -> PickerDialogs.PickerItem(getString(R.string.quick_excuse_today, enrollment.firstName))
				1 -> PickerDialogs.PickerItem(getString(R.string.quick_type_note))
				else -> PickerDialogs.PickerItem(getString(R.string.option_clear))
			}
		} else {
			when (option) {
				0 -> PickerDialogs.PickerItem(getString(R.string.quick_change_sick, enrollment.firstName))
				1 -> PickerDialogs.PickerItem(getString(R.string.quick_change_emergency, enrollment.firstName))
				2 -> PickerDialogs.PickerItem(getString(R.string.quick_type_note))
				else -> PickerDialogs.PickerItem(getString(R.string.option_clear))
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Returns before setting anything up if the base class is already finishing this activity.
		if (isFinishing) return
		setContentView(binding.root)
		val section: AttendanceSection?
		if (savedInstanceState == null || !savedInstanceState.containsKey("period") || !savedInstanceState.containsKey("section")) {
			period = requireNotNull(intent.getParcelableExtra("period"))
			section = null
		}
		else {
			period = requireNotNull(savedInstanceState.getParcelable("period"))
			section = savedInstanceState.getParcelable("section")
			// Keeps earlier edits counted after recreation, so finish still reports dirty.
			presenter.modified = savedInstanceState.getBoolean("dirty", false)
		}
		// Both extras always come from the intent; requireNotNull throws if either is missing.
		val date = requireNotNull(intent.getStringExtra("date"))
		val rotationDetails = requireNotNull(intent.getStringExtra("rotation"))

		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.title = getString(R.string.class_toolbar_title, period.subjectName, period.sectionName)

		// Format the date to show in the period
		val localDate = LocalDate.parse(date, ISODateTimeFormat.date())
		val shortDate = localDate.toString(DateTimeFormat.mediumDate())
		// An empty rotation string shows only the date; otherwise both go into one label.
		if (rotationDetails.isEmpty()) {
			binding.date.text = shortDate
		} else {
			binding.date.text = getString(R.string.day_circle_preview, shortDate, rotationDetails)
		}

		// Format the time range and bind it to the UI
		val startTime = period.startTime.toString(DateTimeFormat.shortTime())
		val endTime = period.endTime.toString(DateTimeFormat.shortTime())
		binding.timeRange.text = getString(R.string.period_time_range, startTime, endTime)

		// Shows the stored absence count until setData replaces it with the loaded one.
		updateStudentsPresent(period.numAbsent)

		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		adapter = PeriodSectionAdapter(this)
		binding.recyclerView.adapter = adapter
		// Pull-to-refresh reloads the same section and date.
		binding.swipeRefresh.setOnRefreshListener {
			analytics.trackEvent("pulled_to_refresh_students")
			presenter.loadSection(period.sectionId, date)
		}
		// A restored section goes to updateSection, so recreation does not reload from scratch.
		if (section == null) {
			presenter.loadSection(period.sectionId, date)
		}
		else {
			presenter.updateSection(section, period.sectionId, date)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Routes Up through finish so the result extras are set.
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onPause() {
		super.onPause()
		optionPicker?.dismiss()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putParcelable("period", period)
		// Saves the adapter's current section so edits survive recreation; onCreate restores only
		// when this and "period" are both present.
		outState.putParcelable("section", adapter.currentSection)
		outState.putBoolean("dirty", presenter.modified)
		super.onSaveInstanceState(outState)
	}

	/**
	 * Uses only the first selected index; Clear stores an empty reason. Option 0 of picker 0
	 * records the late label.
	 */
	override fun onItemsSelected(picker: DialogFragment, pickerId: Int, selected: List<Int>) {
		this.optionPicker?.dismiss()

		val enrollment = selectedEnrollment
		if (enrollment != null) {
			val option = selected.first()
			if (pickerId == 0) {
				when (option) {
					0 -> presenter.updateReason(enrollment, getString(R.string.period_label_student_late))
					1 -> showNoteDialog(enrollment)
					2 -> presenter.updateReason(enrollment, "")
				}
			} else {
				when (option) {
					0 -> presenter.updateReason(enrollment, getString(R.string.period_label_student_sick))
					1 -> presenter.updateReason(enrollment, getString(R.string.period_label_student_vacation))
					2 -> showNoteDialog(enrollment)
					3 -> presenter.updateReason(enrollment, "")
				}
			}
			// Cleared even when the note dialog opens, because showNoteDialog keeps its own
			// reference to the enrollment.
			selectedEnrollment = null
		}
	}

	fun showOptionPicker(enrollment: Enrollment) {
		// A student with no attendance record counts as present, so they get picker 0; only a
		// record with present false picks 1.
		val absent = !(presenter.section.attendances.find { it.studentId == enrollment.studentId }?.present ?: true)

		selectedEnrollment = enrollment

		// The second argument is the pickerId that getCount, getItem and onItemsSelected later
		// receive.
		optionPicker = PickerDialogs.create(false, if (!absent) { 0 } else { 1 }, emptyList(), resources)
		optionPicker?.show(supportFragmentManager, optionPicker?.tag)
	}

	fun updateEnrollment(enrollment: Enrollment, present: Boolean?, modified: Boolean) {
		// Forwards a row's attendance change; present may be null.
		presenter.updatePresent(enrollment, present, modified)
	}

	fun showNoteDialog(enrollment: Enrollment) {
		// The layout's root must be an EditText, or this cast throws.
		val view = layoutInflater.inflate(R.layout.edittext_dialog, null) as EditText
		val dialog =  AlertDialog.Builder(this)
			.setTitle(R.string.note_dialog_title)
			.setView(view)
			.setPositiveButton(R.string.action_update) { _, _ ->
				presenter.updateReason(enrollment, view.text.toString())
			}
			.setNegativeButton(R.string.action_cancel, null)
			.show()

		view.requestFocus()

		// A view inflated without a parent has no layout params until the dialog adds it, so the
		// 16dp margins are applied after show().
		val padding = dpToPx(16)
		val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
		layoutParams.setMargins(padding, padding, padding, padding)
		view.layoutParams = layoutParams

		// Keeps the keyboard open so the note can be typed at once.
		dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

		// Done saves the note like the Update button and closes the dialog; other actions return
		// false for default handling.
		view.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				presenter.updateReason(enrollment, view.text.toString())
				dialog.dismiss()
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false

		}
	}

}
