/*
 * Shows the screen telling the user a sign-in link was sent to the email address passed in the
 * arguments, and opens a mail app from its button. The view is inflated in onCreateView, then
 * onActivityCreated fills the description text and wires the button to openMailApp. openMailApp
 * gathers candidate mail apps from two package-manager queries, then picks a launch path by
 * platform level and by how many apps were found. When nothing can be started, a snackbar is shown
 * in the host LoginActivity's content view.
 */
package com.welretra.android.shared.ui.login.magiclink

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welretra.android.shared.ChalkBaseApplication
import app.extensions.createShareChooser
import app.extensions.viewBinding
import com.welretra.android.R
import databinding.FragmentMagicLinkConfirmationBinding
import com.welretra.android.shared.ui.login.LoginActivity
import base.AppFragment
import com.google.android.material.snackbar.Snackbar

class MagicLinkConfirmationFragment : AppFragment<ChalkBaseApplication>() {

    private val binding by viewBinding(
            FragmentMagicLinkConfirmationBinding::bind
    )
    /**
     * The cast throws if the host activity is not a LoginActivity; that activity's binding
     * supplies the snackbar anchor.
     */
    private val loginActivity get() = activity as LoginActivity


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fails fast when the fragment was added without an arguments bundle.
        val args = arguments ?: throw IllegalStateException("Required arguments were not given")

        val email = args.getString("email")
        binding.description.text = getString(R.string.cs_login_label_magic_link_sent, email)

        binding.openEmailButton.setOnClickListener(::openMailApp)
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_magic_link_confirmation, container, false)


    private fun openMailApp(view: View) {
        val context = requireActivity()

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("mailto:support@company.example")

        // Launch intents of apps that can view a mailto link; on Android M and above MATCH_ALL
        // returns every matching activity rather than only default ones.
        val emailApps = context.packageManager
                .queryIntentActivities(intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0)
                .mapNotNull {
                    // Packages that have no launch intent are dropped by mapNotNull.
                    context.packageManager.getLaunchIntentForPackage(it.activityInfo.packageName)
                }.toMutableList()


        // A second query finds apps that declare the app-email category, even if they do not
        // handle mailto links.
        val mainIntent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_EMAIL)

        val otherEmailApps = context.packageManager
                .queryIntentActivities(mainIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0)
                .mapNotNull {
                    context.packageManager.getLaunchIntentForPackage(it.activityInfo.packageName)
                }

        // Matches from the mailto query come first; an app both queries found is listed once.
        emailApps.addAll(otherEmailApps.filter { other -> emailApps.none { it.`package` == other.`package` } })

        val androidMainIntent = Intent(Intent.ACTION_MAIN)
        androidMainIntent.addCategory(Intent.CATEGORY_APP_EMAIL)

        // On Android R and above the app-email intent is started directly, and the gathered list
        // is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                startActivity(androidMainIntent)
            } catch (e: ActivityNotFoundException) {
                Snackbar.make(loginActivity.binding.content, getString(R.string.cs_login_error_no_email_app), Snackbar.LENGTH_LONG).show()
            }
        } else if (emailApps.isEmpty()) {
            Snackbar.make(loginActivity.binding.content, getString(R.string.cs_login_error_no_email_app), Snackbar.LENGTH_LONG).show()
        } else if (emailApps.size == 1) {
            // Below R, exactly one candidate opens without a chooser.
            startActivity(emailApps.first())
        } else {
            val title = getString(R.string.cs_login_label_choose_email_app)
            // Two or more candidates are offered in a chooser whose title comes from resources.
            val chooser = androidMainIntent.createShareChooser(context.packageManager, title, emailApps)
            startActivity(chooser)

        }
    }

    companion object
}
