/*
 * Main screen that sends users without a session back to the splash screen and otherwise shows a
 * daily attendance fragment under a toolbar and navigation drawer. onCreate checks the session,
 * builds the drawer and the header avatar, adds the fragment on first creation, builds a Google
 * credentials client tied to the activity, and subscribes to the changelog to show it in a dialog.
 * The hosted fragment registers itself through setCurrentFragment, so a tap on the title can open
 * its date picker. Logging out from the avatar menu clears the auth token, turns off credential
 * auto sign-in when connected, and replaces this screen with the login screen.
 */
package com.welretra.attendance.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsTracker
import com.welretra.android.shared.ChalkBaseApplication
import app.extensions.loadInitialsAvatar
import app.session.SessionManager
import app.session.UpdateChecker
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.welretra.android.shared.data.models.VersionInfo
import com.welretra.android.shared.ui.login.LoginActivity
import com.welretra.android.shared.ui.login.SplashActivity
import com.welretra.attendance.R
import com.welretra.attendance.ui.daily_attendance.DailyAttendanceFragment
import com.welretra.attendance.ui.settings.SettingsActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView
import org.koin.android.ext.android.get
import databinding.ActivityMainBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.ChangelogDialog

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.OnConnectionFailedListener {
    // Dependencies are resolved lazily from the root scope of the dependency container
    private val sessionStore: SessionManager by lazy {
        get<SessionManager>()
    }
    private val versionStore: UpdateChecker by lazy {
        get<UpdateChecker>()
    }
    private val analytics: AnalyticsTracker by lazy {
        get<AnalyticsTracker>()
    }
    /**
     * Inflated on first access without synchronization, then reused by every later access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in onCreate, after the session check passes.
     */
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Null until a fragment registers itself; while it is null, title taps do nothing.
     */
    private var currentFragment: Fragment? = null
    /**
     * Kept so that a newer changelog can dismiss a dialog that is still showing.
     */
    private var changelogDialog: ChangelogDialog? = null

    /**
     * Connection failures are ignored; logout checks isConnected before it uses the client.
     */
    override fun onConnectionFailed(result: ConnectionResult) {}

    private fun showAccountMenu(avatar: ImageView, view: View) {
        PopupMenu(this, avatar).apply {
            menuInflater.inflate(R.menu.account_menu, menu)
            show()
            setOnMenuItemClickListener { onAccountMenuItem(it) }
        }
    }

    /**
     * Only the logout item acts, but every click is reported as handled.
     */
    private fun onAccountMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.logoutMenuItem) {
            analytics.logEvent("logged_out")

            // disableAutoSignIn is called only on a connected client and is skipped otherwise.
            if (googleApiClient.isConnected()) {
                Auth.CredentialsApi.disableAutoSignIn(googleApiClient)
            }

            // The token is cleared before the login screen opens, and finish keeps Back from
            // returning here.
            sessionStore.setAuthToken(null)

            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        return true
    }

    /**
     * Only a DailyAttendanceFragment has a date picker, so with any other fragment, or none, a
     * title tap does nothing.
     */
    private fun onDailyAttendanceClick(view: View) {
        currentFragment?.let {
            (it as? DailyAttendanceFragment)?.showDatePicker()
        }
    }

    fun setCurrentFragment(fragment: Fragment?) {
        currentFragment = fragment
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    /**
     * Handled items close the drawer and return true; any other id, including daily attendance,
     * returns false early and leaves the drawer open.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.menu_changelog -> (application as ChalkBaseApplication).showChangelog(this)
            else -> return false
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = sessionStore.sessionInfo?.user

        if (user == null) {
            // Without a signed-in user, go back to the splash screen.
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        // The layout is set only once a user is known, so the early return leaves no content view.
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.drawer_open, R.string.drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        // Syncing after registration makes the drawer icon match the drawer's current open state.
        toggle.syncState()

        binding.navigationView.setNavigationItemSelectedListener(this)
        binding.navigationView.setCheckedItem(R.id.menu_daily_attendance)

        // The !! make a missing header view fail here at startup instead of later.
        val header = binding.navigationView.getHeaderView(0)
        val avatar = header.findViewById<ImageView>(R.id.avatar_image_view)!!
        val nameView = header.findViewById<TextView>(R.id.user_name_view)!!

        avatar.setOnClickListener { view -> showAccountMenu(avatar, view) }

        // Missing first or last names become empty strings before the initials avatar is built.
        avatar.loadInitialsAvatar(user.avatar, user.firstName.orEmpty(), user.lastName.orEmpty(), 64)
        nameView.text = user.name

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, DailyAttendanceFragment())
                    .commit()
        }

        binding.titleView.setOnClickListener { view -> onDailyAttendanceClick(view) }

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends failures to onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build()

        // Results move to the main thread because showing the dialog uses the fragment manager; an
        // empty changelog shows nothing.
        versionStore.getChangelog().observeOn(AndroidSchedulers.mainThread()).subscribe { changelog ->
            if (!changelog.isEmpty()) {
                val changelogDialog = changelogDialog

                // Dismissing the earlier dialog keeps at most one changelog dialog visible.
                changelogDialog?.dismiss()

                this.changelogDialog = ChangelogDialog().also {
                    // The bundle takes the list as an ArrayList, so the cast throws if the emitted
                    // list is any other type.
                    it.arguments = bundleOf(ChangelogDialog.key to changelog as ArrayList<VersionInfo.Changelog>)
                }

                // The tag is read before the dialog is added, so it is null and the dialog is
                // shown without a tag.
                this.changelogDialog?.show(supportFragmentManager, this.changelogDialog?.tag)
            }
        }
    }
}
