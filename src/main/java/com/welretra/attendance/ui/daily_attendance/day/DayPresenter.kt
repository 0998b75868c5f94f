/*
 * Loads a day through DayApi and passes the result to the attached DayView.
 */
package com.welretra.attendance.ui.daily_attendance.day

import app.extensions.bindResultToView
import app.extensions.toDataResults
import base.BasePresenter
import com.welretra.attendance.data.network.DayApi
import io.reactivex.rxkotlin.addTo

class DayPresenter(private val dayApi: DayApi) : BasePresenter<DayView>() {

    fun fetchDay(date: String) {
        // Without an attached view nothing is requested.
        val view = this.view ?: return
        view.showLoading()
        dayApi.loadDay(date).toDataResults().bindResultToView(view).addTo(disposables)
    }
}
