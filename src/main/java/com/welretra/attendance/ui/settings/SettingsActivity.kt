/*
 * An activity that sets its toolbar as the action bar with an up arrow, sets its title, and places
 * the attendance settings fragment in its container.
 */
package com.welretra.attendance.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.attendance.settings.AttendanceSettingsFragment
import com.welretra.attendance.R

/**
 * Hosts the attendance settings, opened from the drawer.
 */
class SettingsActivity : AppCompatActivity(R.layout.activity_settings) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.settings_label_name)

        // Only on a fresh start. After recreation the fragment manager has already restored the
        // fragment, and a second replace would throw it away along with its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AttendanceSettingsFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
