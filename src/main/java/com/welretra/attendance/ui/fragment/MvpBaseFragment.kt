/*
 * Pins MvpFragment's application type to BaseAttendanceApplication, leaving the view and presenter
 * types for subclasses to choose.
 */
package com.welretra.attendance.ui.fragment

import com.welretra.attendance.BaseAttendanceApplication
import mvp.MvpPresenter
import mvp.MvpView
import mvp.MvpFragment

abstract class MvpBaseFragment<V : MvpView, P : MvpPresenter<V>> : MvpFragment<BaseAttendanceApplication, V, P>()
