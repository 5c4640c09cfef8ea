/*
 * Lists the user's saved offline materials and also loads a full-screen interstitial ad that shows
 * itself as soon as it finishes loading. onCreate assigns the database and views and sets up the
 * toolbar first, then starts the ad and the material query; loadMaterials depends on all of those
 * fields already being set. The list comes from a LiveData query observed with this activity as
 * lifecycle owner, so the list, empty-state view and progress bar are redrawn every time the
 * stored data changes.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.OfflineMaterialsDaoImpl
import app.favourites.adapter.OfflineMaterialsAdapter
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.db.AppDatabase
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import androidx.lifecycle.Observer
import com.google.android.gms.ads.MobileAds

class OfflineMaterialsActivity : AppCompatActivity() {
    lateinit var mInterstitialAd: InterstitialAd

    lateinit var recyclerView: RecyclerView

    lateinit var progressBar: ProgressBar

    lateinit var error: LinearLayout

    lateinit var db: AppDatabase


    /**
     * Initialization callback that ignores its result; the ad request below is sent without
     * waiting for initialization to finish.
     */
    private object NoOpAdListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus)  {}
    }
    fun loadInterstitialAd() {
        MobileAds.initialize(this, NoOpAdListener)
        mInterstitialAd = InterstitialAd(this)
        val intertistialId = getString(R.string.ad_intertistial)
        mInterstitialAd.adUnitId = intertistialId
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)
        // Showing from onAdLoaded means the ad pops up whenever the load completes, which can be
        // any time while this screen is open.
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                mInterstitialAd.show()
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offline_materials)

        db = AppDatabase.getInstance(this)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            this@OfflineMaterialsActivity, LinearLayoutManager.VERTICAL, false
        )

        progressBar = findViewById(R.id.progressBar)
        error = findViewById(R.id.error)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = "My Offline Materials"
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadInterstitialAd()
        loadMaterials()
    }

    fun loadMaterials() {
        progressBar.visibility = View.VISIBLE
        error.visibility = View.GONE
        // The cast requires the database's DAO to be OfflineMaterialsDaoImpl; any other
        // implementation makes this line throw ClassCastException.
        val dao = db.offlineMaterialsDao() as OfflineMaterialsDaoImpl

        val liveData = dao.getOfflineMaterials()
        // Runs on every emission while the activity is started: a non-empty list gets a fresh
        // adapter, while an empty list detaches the adapter and shows the error view instead; the
        // spinner is hidden in both cases.
        liveData.observe(this, Observer { materials ->
            if (materials.isNotEmpty()) {
                val adapter = OfflineMaterialsAdapter(materials, this@OfflineMaterialsActivity)
                recyclerView.adapter = adapter
                error.visibility = View.GONE
            } else {
                recyclerView.adapter = null
                error.visibility = View.VISIBLE
            }
            progressBar.visibility = View.GONE
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemID = item.itemId
        // The toolbar's up arrow closes this screen and returns to whatever opened it; the item is
        // still passed to the superclass.
        if (menuItemID == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
