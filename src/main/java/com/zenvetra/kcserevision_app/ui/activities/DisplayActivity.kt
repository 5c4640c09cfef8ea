/*
 * Reads the material's id, name and file names from the launching intent. It builds a pager with a
 * QuizFragment for the questions and, only when answer_file is non-empty, a PdfDisplayFragment,
 * then ties the tabs to the pager. On creation it also records the material in the recently
 * accessed table on an IO thread, and its menu opens SaveFileActivity with the same id and name.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.favourites.adapter.RevisionPagerAdapter
import app.quiz.display.BackClickListener
import app.quiz.display.PdfDisplayFragment
import app.quiz.display.QuizFragment
import com.google.android.material.tabs.TabLayout
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.db.AppDatabase
import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

// The reader: the material's questions file and, when there is one, its answers file, each in its own tab
class DisplayActivity : AppCompatActivity() {

    lateinit var quizFragment: QuizFragment
    /**
     * These lateinit fields are set in onCreate and read by addToRecentlyAccessed and the menu, so
     * reading them before onCreate throws.
     */
    lateinit var materialId: String
    lateinit var name: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display)

        // Calling toString() on a missing extra gives the text "null" rather than null. So name
        // and materialId are never null, but either can be "null".
        name = intent.getStringExtra("name").toString()
        materialId = intent.getStringExtra("materialId").toString()
        val answerFile = intent.getStringExtra("answer_file")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The action bar's own title is hidden because the toolbar_title TextView shows the name
        // instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The Up arrow is handled by this listener, not by onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.toolbar_title).text = name

        quizFragment = QuizFragment.Companion.newInstance(
            materialId, intent.getStringExtra("last_page_accessed"), intent.getStringExtra("file"), false, false
        )
        val pagerAdapter = RevisionPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(quizFragment, "Questions")
        // A null or empty answer_file leaves a single Questions tab.
        if (!answerFile.isNullOrEmpty()) {
            pagerAdapter.addFragment(PdfDisplayFragment.FACTORY.newInstance(answerFile, false, false), "Answers")
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPagerMaterial)
        viewPager.adapter = pagerAdapter
        // setupWithViewPager builds one tab per pager page, so the tab count follows the fragments
        // added above.
        findViewById<TabLayout>(R.id.tabs_layout_material).setupWithViewPager(viewPager)

        addToRecentlyAccessed()
    }

    // Puts the material first in the recently accessed list
    fun addToRecentlyAccessed() {
        val database = AppDatabase.getInstance(this)
        // The subscription is not kept, so the insert still runs if the activity closes first.
        Completable.fromAction {
            // materialId must be numeric. A missing or non-numeric id makes toInt() throw inside
            // fromAction; the error handler below logs it, and no row is added.
            val item = database.revisionDao().getRevisionItem(materialId.toInt())
            // Only a material already in the revision table is recorded. Its file, answers file,
            // subject and last read page come from that stored row rather than from the intent,
            // and System.currentTimeMillis() stamps the time it was opened.
            if (item != null) {
                database.recentlyAccessedDao().insert(
                    RecentlyAccessedItem(item.id, name, item.file, item.answersFile, item.subjectId, item.lastReadPage, System.currentTimeMillis())
                )
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { t -> Log.e("DisplayActivity", "Recently accessed: ${t.message}") })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_display, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save-offline item is handled here, and any other item falls through to super.
        if (item.itemId == R.id.action_save_offline) {
            val intent = Intent(this, SaveFileActivity::class.java)
            // The extras here are named material_id and file_name, unlike the materialId and name
            // extras read in onCreate.
            intent.putExtra("material_id", materialId)
            intent.putExtra("file_name", name)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
