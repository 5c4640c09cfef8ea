/*
 * Handles taps on three bottom navigation items, each starting its screen from the MainActivity it
 * was given, and turns down any other item.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.RalviTixActivity

// Opens the screen of the tapped bottom navigation item
class BottomNavigationListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_favourite -> activity.startActivity(Intent(activity, FavouriteActivity::class.java))
            R.id.nav_offline -> activity.startActivity(Intent(activity, OfflineMaterialsActivity::class.java))
            R.id.nav_forum -> activity.startActivity(Intent(activity, RalviTixActivity::class.java))
            else -> return false
        }
        // Returning true tells BottomNavigationView to show the tapped item as selected. The else
        // branch's false, for any other id, leaves the selection where it was.
        return true
    }
}
