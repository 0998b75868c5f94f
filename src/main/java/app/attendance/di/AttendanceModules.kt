package app.attendance.di

import analytics.AnalyticsTracker
import app.attendance.presenter.AttendancePresenter
import app.attendance.settings.AttendanceSettingsViewModel
import be.a
import com.welretra.attendance.data.models.AttendanceSession
import com.welretra.attendance.data.network.AttendanceApi
import com.welretra.attendance.data.network.AttendanceSettingsApi
import com.welretra.attendance.data.network.DayApi
import com.welretra.attendance.data.network.SectionApi
import com.welretra.attendance.ui.daily_attendance.day.DayPresenter
import ne.a
import te.b

// Every definition is a factory in the module's root scope; the settings one is also marked as a view model.
val attendanceModule = b {
    val dayOptions = f(false)
    // Factory kind: each request builds a new DayPresenter and looks up DayApi again.
    val dayDefinition = ke.a_2(
        b(),
        DayPresenter::class,
        null,
        {
            DayPresenter(
                dayApi = g(DayApi::class, null, null)
            )
        },
        ke.e_2.Factory,
        emptyList(),
        dayOptions
    )
    a().a(dayDefinition)

    // Each definition gets its own options object from f(false) instead of sharing one.
    val attendanceOptions = f(false)
    val attendanceDefinition = ke.a_2(
        b(),
        AttendancePresenter::class,
        null,
        {
            // Both this presenter and the settings view model look up AttendanceSession.
            AttendancePresenter(
                sectionApi = g(SectionApi::class, null, null),
                attendanceApi = g(AttendanceApi::class, null, null),
                tracker = g(AnalyticsTracker::class, null, null),
                attendanceSession = g(AttendanceSession::class, null, null)
            )
        },
        ke.e_2.Factory,
        emptyList(),
        attendanceOptions
    )
    // Definitions are added in the order written: day, attendance, then settings.
    a().a(attendanceDefinition)

    val settingsOptions = f(false)
    val settingsDefinition = ke.a_2(
        b(),
        AttendanceSettingsViewModel::class,
        null,
        {
            AttendanceSettingsViewModel(
                attendanceSession = g(AttendanceSession::class, null, null),
                attendanceSettingsApi = g(AttendanceSettingsApi::class, null, null)
            )
        },
        ke.e_2.Factory,
        emptyList(),
        settingsOptions
    )
    a().a(settingsDefinition)
    // Only the settings definition gets this extra call, after it is added, which marks it as the
    // view model.
    settingsDefinition.a()
}
