/*
 * Binds AppFragment to BaseAttendanceApplication and passes the no-argument and layout-resource
 * constructors straight to the superclass.
 */
package com.welretra.attendance.ui.fragment

import androidx.annotation.LayoutRes
import com.welretra.attendance.BaseAttendanceApplication
import base.AppFragment

abstract class BaseFragment : AppFragment<BaseAttendanceApplication> {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

}
