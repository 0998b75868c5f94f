/*
 * Shows the attendance settings screen from an XML preference hierarchy and connects it to
 * AttendanceSettingsViewModel. Preferences are looked up and given listeners in onViewCreated, and
 * onActivityCreated starts observing the view model's state afterwards, so the lateinit fields are
 * set before showState first runs. User edits go out through the change listeners to the view
 * model. Each new state comes back through showState, which writes the values into the widgets and
 * shows any error once.
 */
package app.attendance.settings

import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.extensions.showError
import com.welretra.android.shared.ChalkBaseApplication
import com.welretra.android.shared.data.models.AttendanceSettings
import com.welretra.attendance.R
import com.welretra.attendance.data.models.AttendanceSession
import com.takisoft.preferencex.PreferenceFragmentCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class AttendanceSettingsFragment : PreferenceFragmentCompat() {
    private val viewModel: AttendanceSettingsViewModel by viewModel()

    private lateinit var preferenceStudentSortOrder: ListPreference
    private lateinit var preferenceSmartAttendance: SwitchPreference

    override fun onCreatePreferencesFix(savedInstanceState: Bundle?, rootKey: String?) {
        // Passing null instead of rootKey loads the whole hierarchy from the resource.
        setPreferencesFromResource(R.xml.settings_attendance, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) { showState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Support entry summary carries the app version name and code
        preferenceManager.findPreference<Preference>(getString(R.string.actions_support))
            ?.apply {
                this.summary = (
                    getString(
                        R.string.email_support_text,
                        "1.0.8",
                        1000800
                    )
                )
                setOnPreferenceClickListener { ChalkBaseApplication.instance().showFeedback(); true }
            }
            ?: throw IllegalStateException("Required preference is missing")

        // A missing key hits the IllegalStateException; a preference of another type throws
        // ClassCastException instead.
        preferenceStudentSortOrder =
            preferenceManager.findPreference<ListPreference>(getString(
                R.string.preference_sort_order
            ))
                ?: throw IllegalStateException("Required preference is missing")

        preferenceStudentSortOrder.setOnPreferenceChangeListener { preference, newValue ->
            return@setOnPreferenceChangeListener onSortOrderChanged(preference, newValue)
        }

        preferenceSmartAttendance =
            preferenceManager.findPreference<SwitchPreference>(getString(
                R.string.preference_smart_attendance
            ))
                ?: throw IllegalStateException("Required preference is missing")

        preferenceSmartAttendance.setOnPreferenceChangeListener { preference, newValue ->
            return@setOnPreferenceChangeListener onSmartAttendanceChanged(preference, newValue)
        }

        setDividerHeight(0)
    }

    private fun showState(state: SettingsViewState) {
        // Setting value or isChecked from code does not call the change listeners, so rendering a
        // state does not send a new update back to the view model.
        preferenceStudentSortOrder.value = state.studentSortOrder.name

        preferenceSmartAttendance.isChecked = state.settings.smartAttendance

        state.error?.let {
            // The error is cleared first so later deliveries of this state do not show it again;
            // if the view is already gone, the error is dropped without being shown.
            viewModel.clearError()
            view?.also { view ->
                showError(it, view)
            }
        }
    }

    private fun onSortOrderChanged(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        viewModel.updateStudentSortOrder(
            (newValue as String).let {
                AttendanceSession.StudentSortOrder.valueOfOrDefault(it)
            }
        )
        // Returning true lets the list store the new value at once, and the view model's state
        // then writes the same name back in showState.
        return true
    }

    private fun onSmartAttendanceChanged(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        viewModel.updateSettings(
            AttendanceSettings(
                newValue as Boolean
            )
        )
        // The switch flips before the API call ends; if the call fails, the error state still
        // holds the old settings, so showState turns the switch back.
        return true
    }

    companion object
}
