package com.welretra.android.shared

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import analytics.analyticsModule
import app.session.UpdateChecker
import com.google.gson.Gson
import com.welretra.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import login.loginModule
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ui.ChangelogDialog

/**
 * The application base of the apps: starts Koin with [modules] and serves what screens ask of the
 * application.
 */
abstract class ChalkBaseApplication : Application() {

    companion object {
        private lateinit var instance: ChalkBaseApplication

        fun instance(): ChalkBaseApplication = instance
    }

    /**
     * Subclasses append their own modules to these.
     */
    open val modules: List<Module> = listOf(app.di.appModule, app.di3.appModule, analyticsModule, loginModule)

    abstract val startActivity: Class<*>

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@ChalkBaseApplication)
            modules(modules)
        }
    }

    fun gson(): Gson = get()

    /**
     * Shows the changelog of the versions up to the running one.
     */
    fun showChangelog(activity: FragmentActivity) {
        get<UpdateChecker>().getChangelogUpToCurrent()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ changelogs ->
                ChangelogDialog().apply { arguments = bundleOf(ChangelogDialog.key to ArrayList(changelogs)) }
                    .show(activity.supportFragmentManager, null)
            }, {})
    }

    /**
     * Opens a mail app with a message to support that names this version.
     */
    fun showFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example"))
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.email_support_text, get<String>(named("version_name")), get<Int>(named("version_code"))))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.cs_app_error_no_email_app, Toast.LENGTH_LONG).show()
        }
    }
}
