/*
 * A click listener that opens the given drawer from its start edge: the left in left-to-right
 * layouts and the right in right-to-left ones.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

// Opens the navigation drawer
class DrawerOpenListener(private val drawer: DrawerLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        drawer.openDrawer(GravityCompat.START)
    }
}
