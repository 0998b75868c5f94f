package app.attendance.di

import analytics.AnalyticsTracker
import app.attendance.presenter.AttendancePresenter
import app.attendance.settings.AttendanceSettingsViewModel
import com.welretra.attendance.data.models.AttendanceSession
import com.welretra.attendance.data.network.AttendanceApi
import com.welretra.attendance.data.network.AttendanceSettingsApi
import com.welretra.attendance.data.network.DayApi
import com.welretra.attendance.data.network.SectionApi
import com.welretra.attendance.ui.daily_attendance.day.DayPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Every definition is a factory in the module's root scope; the settings one is also marked as a view model.
val attendanceModule = module {
    // Factory kind: each request builds a new DayPresenter and looks up DayApi again.
    factory {
            DayPresenter(
                dayApi = get(DayApi::class, null, null)
            )
    }

    factory {
            // Both this presenter and the settings view model look up AttendanceSession.
            AttendancePresenter(
                sectionApi = get(SectionApi::class, null, null),
                attendanceApi = get(AttendanceApi::class, null, null),
                analyticsManager = get(AnalyticsTracker::class, null, null),
                session = get(AttendanceSession::class, null, null)
            )
    }
    // Definitions are added in the order written: day, attendance, then settings.

    viewModel {
            AttendanceSettingsViewModel(
                session = get(AttendanceSession::class, null, null),
                attendanceSettingsApi = get(AttendanceSettingsApi::class, null, null)
            )
    }
}
