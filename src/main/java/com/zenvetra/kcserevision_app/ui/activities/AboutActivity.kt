/*
 * Shows the about screen from its layout, with the layout's toolbar as a titled action bar whose
 * up arrow acts like the back button.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenvetra.kcserevision_app.R

class AboutActivity : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation just replays back navigation.
        onBackPressed()
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val toolbar =findViewById<View>(R.id.toolbar) as Toolbar
        // The toolbar must be installed before supportActionBar is read below.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = "About"
        }
        // Unlike the title step, this throws if no action bar was set.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
}
