package com.welretra.attendance.ui.daily_attendance.day

import app.view.BaseView
import com.welretra.attendance.data.models.Day

/**
 * Day is the data type the view receives through setData.
 */
interface DayView : BaseView<Day>
