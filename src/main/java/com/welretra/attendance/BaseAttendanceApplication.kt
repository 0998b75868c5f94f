package com.welretra.attendance

import app.attendance.di.attendanceModule
import com.welretra.android.shared.ChalkBaseApplication
import app.di2.AppModule
import app.network.ApiModule
import app.session.RatingPrompt
import com.welretra.android.shared.ui.login.SplashActivity
import org.koin.android.ext.android.inject

open class BaseAttendanceApplication : ChalkBaseApplication() {

    private val splashActivityClass = SplashActivity::class.java

    /**
     * Resolved lazily by Koin on first access, which happens in onCreate.
     */
    private val koinInstance: RatingPrompt by inject()

    /**
     * Appends to the parent's modules rather than replacing them.
     */
    override val modules = super.modules + listOf(
        AppModule.appModule,
        ApiModule,
        attendanceModule
    )

    override val startActivity: Class<*> = splashActivityClass

    override fun onCreate() {
        super.onCreate()
        // The prompt check runs before this launch is counted.
        koinInstance.initialize()
        koinInstance.incrementLaunchCount()
    }
}
