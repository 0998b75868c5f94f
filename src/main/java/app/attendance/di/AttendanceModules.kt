package app.attendance.di

import app.attendance.presenter.AttendancePresenter
import app.attendance.settings.AttendanceSettingsViewModel
import com.welretra.attendance.ui.daily_attendance.day.DayPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Every definition is a factory in the module's root scope; the settings one is also marked as a view model.
val attendanceModule = module {
    // Factory kind: each request builds a new DayPresenter and looks up DayApi again.
    factory {
            DayPresenter(
                dayApi = get()
            )
    }

    factory {
            // Both this presenter and the settings view model look up AttendanceSession.
            AttendancePresenter(
                sectionApi = get(),
                attendanceApi = get(),
                analytics = get(),
                session = get()
            )
    }
    // Definitions are added in the order written: day, attendance, then settings.

    viewModel {
            AttendanceSettingsViewModel(
                session = get(),
                attendanceSettingsApi = get()
            )
    }
}
