/*
 * Adds three Koin modules to the shared base application and sets the splash screen as the start
 * activity. On creation, it sets up the rating prompt and counts one launch.
 */
package com.welretra.attendance

import app.attendance.di.attendanceModule
import com.welretra.android.shared.ChalkBaseApplication
import app.di2.AppModule
import app.network.ApiModule
import app.session.RatingPrompt
import com.welretra.android.shared.ui.login.SplashActivity
import org.koin.android.ext.android.inject

open class BaseAttendanceApplication : ChalkBaseApplication() {

    private val ratingPrompt: RatingPrompt by inject()

    /**
     * Keeps the parent's modules first and appends these three.
     */
    override val modules = super.modules + listOf(
        AppModule.appModule,
        ApiModule,
        attendanceModule
    )

    override val startActivity: Class<*> = SplashActivity::class.java

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs once per process start, so each start adds exactly one launch.
        ratingPrompt.initialize()
        ratingPrompt.incrementLaunchCount()
    }
}
