/*
 * Keeps the settings screen state as one SettingsViewState in LiveData, fed from the cached
 * session, the settings API and the local sort order. Init seeds the state synchronously, and
 * every later mutableState.value!! copy depends on that, then it asks the API for fresh settings.
 * API results arrive through Rx subscriptions held in disposables and are posted, while a sort
 * order change is applied at once.
 */
package app.attendance.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.extensions.mapResultOrError
import app.extensions.mapSomeOrError
import app.extensions.toDataResults
import com.welretra.android.shared.data.models.AttendanceSettings
import com.welretra.attendance.data.models.AttendanceSession
import com.welretra.attendance.data.network.AttendanceSettingsApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AttendanceSettingsViewModel(
    private val session: AttendanceSession,
    private val attendanceSettingsApi: AttendanceSettingsApi
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<SettingsViewState>()

    val state: LiveData<SettingsViewState> = mutableState

    init {
        // When the session has no cached info, a default AttendanceSettings is used, so the first
        // state always has settings.
        val attendanceSettings =
            session.getChalkSession().sessionInfo?.attendanceSettings
                ?: AttendanceSettings()
        val studentSortOrder = session.studentSortOrder
        mutableState.value = SettingsViewState(
            attendanceSettings,
            studentSortOrder
        )
        loadSettings()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing drops API results still in flight, so nothing posts to the state after the
        // view model is cleared.
        disposables.dispose()
    }

    fun clearError() {
        mutableState.value = mutableState.value!!.copy(
            error = null
        )
    }

    fun loadSettings() {
        attendanceSettingsApi
            .show()
            .toDataResults()
            .mapSomeOrError(
                some = {
                    mutableState.value!!.copy(
                        settings = it
                    )
                },
                error = {
                    mutableState.value!!
                        .copy(error = it)
                }
            )
            .subscribe { mutableState.postValue(it) }
            .addTo(disposables)
    }

    fun updateSettings(
        attendanceSettings: AttendanceSettings
    ) {
        attendanceSettingsApi
            .update(attendanceSettings)
            .toDataResults()
            .mapResultOrError(
                done = {
                    session.getChalkSession().sessionInfo
                        ?.attendanceSettings =
                        attendanceSettings
                    mutableState.value!!.copy(
                        settings = attendanceSettings
                    )
                },
                error = {
                    mutableState.value!!
                        .copy(error = it)
                }
            )
            .subscribe { mutableState.postValue(it) }
            .addTo(disposables)
    }

    fun updateStudentSortOrder(
        studentSortOrder: AttendanceSession.StudentSortOrder
    ) {
        session.studentSortOrder = studentSortOrder
        // This uses value rather than postValue, so it must run on the main thread, where the
        // fragment's preference listener calls it.
        mutableState.value = mutableState.value!!.copy(
            studentSortOrder = studentSortOrder
        )
    }
}
