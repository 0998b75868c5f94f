/*
 * Builds the list for one day. It shows nothing when no day is set, and a single item when the day
 * is off or has no periods. Otherwise it shows an optional rating prompt followed by one row per
 * period. The early returns keep these states apart. Tapping a row opens the period in the
 * fragment only for teaching periods.
 */
package com.welretra.attendance.ui.daily_attendance.day

import com.airbnb.epoxy.AsyncEpoxyController
import com.welretra.attendance.R
import com.welretra.attendance.data.models.Day

import app.session.RatingPrompt

import ui.RatingPromptModel

import models.OffDayModel
import models.AttendancePeriodModel

import epoxy.BaseModel

class DayController(
    val fragment: DayFragment,
    private val appName: String,
    private var ratingPrompt: RatingPrompt
) : AsyncEpoxyController() {
    var day: Day? = null

    var showPrompt: Boolean = false
    var ratingPromptState = RatingPrompt.PromptState.HIDE

    override fun buildModels() {
        // A local snapshot allows smart casts on the mutable property and keeps one value for the
        // whole build, which can run off the main thread.
        val dayCopy = day
        when {
            dayCopy == null -> {
                return
            }
            dayCopy.offday != null -> {
                OffDayModel(dayCopy.offday!!)
                    .id("offday")
                    .addTo(this)
                return
            }
            dayCopy.periods.isEmpty() -> {
                EmptyPeriodsModel()
                    .id("no periods")
                    .addTo(this)
                return
            }
        }

        // Both the flag and a non-HIDE state are needed. The prompt is placed before the period
        // rows.
        if (showPrompt && ratingPromptState != RatingPrompt.PromptState.HIDE) {
            val promptModel = RatingPromptModel(ratingPromptState, appName)
            promptModel.ratingPrompt = ratingPrompt
            promptModel
                .id("rating prompt")
                .addTo(this)
        }

        for (period in dayCopy.periods) {
            AttendancePeriodModel(period)
                .onClick { _ ->
                    if (period.isTeaching) {
                        fragment.openPeriod(period)
                    }
                }
                .id(-991726143, period.sectionId, period.startTime.millisOfDay)
                .addTo(this)
        }
    }

    private class EmptyPeriodsModel : BaseModel.Simple(R.layout.item_empty_periods)
}
