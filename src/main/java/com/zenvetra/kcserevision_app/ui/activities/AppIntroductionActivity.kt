/*
 * Shows the introduction layout. Tapping btn_next writes "yes" under app_intro_activity in the
 * default shared preferences and closes the screen.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zenvetra.kcserevision_app.R

// First-run introduction; MainActivity shows it while the preference app_intro_activity is "no"
class AppIntroductionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_introduction)
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // apply() writes in the background, so finish() does not wait for it. Leaving by Back
            // skips this write, and the stored value stays as it was.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("app_intro_activity", "yes").apply()
            finish()
        }
    }
}
