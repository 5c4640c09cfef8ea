/*
 * Shows one subject's revision content as swipeable tabs under a subject-specific header. onCreate
 * reads the subject_name and subject_id extras, writes the header title, picks an icon and tint by
 * exact subject name, and then calls loadFragments. loadFragments builds the pager adapter, and
 * the order of its addFragment calls sets the tab order: Topical Question, Past Papers, Notes,
 * plus Set Books only for language subjects. Every tab's fragment gets the same subjectId, so both
 * extras must already be read before loadFragments runs.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.favourites.adapter.RevisionPagerAdapter
import app.quiz.display.MaterialListFragment
import app.quiz.display.PaperMaterialFragment
import app.quiz.display.QuestionListFragment
import app.quiz.display.RevisionMaterialFragment
import com.google.android.material.tabs.TabLayout
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.db.AppDatabase

class RevisionMaterialListActivity : AppCompatActivity() {

    lateinit var subject_name: TextView
    lateinit var subjectImage: ImageView
    lateinit var subjectId: String
    lateinit var subjectName: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_revision_material_list)

        // The returned database instance is discarded; nothing else in this class keeps or uses
        // it.
        AppDatabase.getInstance(this)
        subject_name = findViewById(R.id.subject_name)

        // The caller must put both extras in the intent: subjectName drives the title, icon and
        // tab set, and subjectId is handed to every tab.
        subjectName = intent.getStringExtra("subject_name")
        subjectId = intent.getStringExtra("subject_id")
        subjectImage = findViewById(R.id.subject_image)


        subject_name = findViewById(R.id.subject_name)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // For example, "Biology" becomes "Biology's Revision Materials".
        subject_name.text = "$subjectName's Revision Materials"
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Matching is exact and case-sensitive, so "mathematics" or any subject not listed leaves
        // the layout's default image untouched. SRC_IN repaints the drawable's visible pixels in
        // the chosen colour while keeping its shape.
        when (subjectName) {
            "Mathematics" -> {
                subjectImage.setImageResource(R.drawable.ic_mathematics)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.blue_800
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
            }

            "Biology" -> {
                subjectImage.setImageResource(R.drawable.ic_bio)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.green_A700
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )

            }

            "Physics" -> {
                subjectImage.setImageResource(R.drawable.ic_phy)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.brown_900
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )

            }

            "Chemistry" -> {
                subjectImage.setImageResource(R.drawable.ic_chem)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.teal_800
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )

            }

            "English" -> {
                subjectImage.setImageResource(R.drawable.ic_english)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.lime_A700
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )

            }

            "Kiswahili" -> {
                subjectImage.setImageResource(R.drawable.ic_swahili)
                subjectImage.setColorFilter(
                    ContextCompat.getColor(
                        this@RevisionMaterialListActivity, R.color.amber_400
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
            }

        }

        loadFragments()
    }

    fun loadFragments() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val viewPageAdapter = RevisionPagerAdapter(fragmentManager)
        // Each fragment is created for the same subjectId; the titles passed here become the tab
        // labels.
        viewPageAdapter.addFragment(QuestionListFragment.factory.newInstance(subjectId), "Topical Question")
        viewPageAdapter.addFragment(PaperMaterialFragment.FACTORY.newInstance(subjectId), "Past Papers")
        viewPageAdapter.addFragment(RevisionMaterialFragment.FACTORY.newInstance(subjectId), "Notes")

        // This uses contains rather than equality, so a name such as "English Literature" still
        // gets the Set Books tab, even though the icon switch above would not match it.
        if (subjectName.contains("English") || subjectName.contains("Kiswahili")) {
            viewPageAdapter.addFragment(
                MaterialListFragment.factory.newInstance(subjectId), "Set Books"
            )
        }

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // The adapter must be attached before setupWithViewPager, because the tabs are built from
        // the adapter's pages and titles.
        viewPager.adapter = viewPageAdapter
        val tabLayout = findViewById<TabLayout>(R.id.tabs_layout)
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemID = item.itemId
        // The toolbar's up arrow closes this screen and returns to the subject list; the item is
        // still passed to the superclass.
        if (menuItemID == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
