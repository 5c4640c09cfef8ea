/*
 * Maps five drawer item ids to actions on the given MainActivity: four start screens and
 * nav_invite calls shareApp. Unknown ids do nothing, but the drawer is still closed and true is
 * returned.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.RalviTixActivity

// Runs the tapped drawer item, then closes the drawer
class DrawerNavigationListener(private val activity: MainActivity, private val drawer: DrawerLayout) :
    NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // These three ids and targets repeat BottomNavigationListener's, so changing where one
            // of them leads has to be done in both listeners to keep them alike.
            R.id.nav_favourite -> activity.startActivity(Intent(activity, FavouriteActivity::class.java))
            R.id.nav_offline -> activity.startActivity(Intent(activity, OfflineMaterialsActivity::class.java))
            R.id.nav_forum -> activity.startActivity(Intent(activity, RalviTixActivity::class.java))
            R.id.nav_about -> activity.startActivity(Intent(activity, AboutActivity::class.java))
            R.id.nav_invite -> activity.shareApp()
        }
        // The drawer closes after the action, for matched and unmatched ids alike.
        drawer.closeDrawer(GravityCompat.START)
        // Returning true, even for unmatched ids, tells NavigationView to show the tapped item as
        // selected.
        return true
    }
}
