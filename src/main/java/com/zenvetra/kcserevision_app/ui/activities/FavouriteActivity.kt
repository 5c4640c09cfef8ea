/*
 * Shows the user's saved favourites in a vertical list and puts up an interstitial ad. onCreate
 * binds the views and toolbar, sets up the ad, then starts observing the favourites query. Each
 * emission either fills the list or shows the empty-state layout, and then hides the spinner. The
 * up button shows the ad if it is ready and closes the screen. loadFavourites reads views and the
 * database that onCreate assigns, so it must run after them.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favourites.adapter.FavouriteAdapter
import app.db.FavouritesDaoImpl
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.db.AppDatabase
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.gms.ads.MobileAds

class FavouriteActivity : AppCompatActivity() {

    lateinit var recyclerView:RecyclerView

    lateinit var database: AppDatabase
    lateinit var progressBar: ProgressBar
    lateinit var errorLayout: LinearLayout

    lateinit var interstitialAd: InterstitialAd

    fun initInterstitialAd() {
        // initialise the ads SDK
        MobileAds.initialize(this, IgnoringAdListener)
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.ad_intertistial)
        val adRequest = AdRequest.Builder().build()
        // This listener shows the ad as soon as loading completes, so it appears on entry without
        // any user action.
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        })
        // load the interstitial with the built request
        interstitialAd.loadAd(adRequest)
        // loadAd is asynchronous, so this check only catches an ad that is already loaded.
        // Otherwise the listener above shows it later.
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite)

        database = AppDatabase.getInstance(this)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        progressBar = findViewById(R.id.progressBar)
        errorLayout = findViewById(R.id.error)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "My Favourite Revision Materials"
        setSupportActionBar(toolbar)
        // show the up button in the action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        initInterstitialAd()
        loadFavourites()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            // The ad is shown only when it has finished loading. Otherwise the screen closes
            // without one.
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
            finish()
        }
        // Super is still called after finish, so the return value comes from the base class.
        return super.onOptionsItemSelected(item)
    }

    fun loadFavourites() {
        progressBar.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        (database.favouritesDao() as FavouritesDaoImpl).getFavourites().observe(this, Observer {
            when {
                it.isNotEmpty() -> {
                    recyclerView.adapter = FavouriteAdapter(it, this)
                    errorLayout.visibility = View.GONE
                    Log.e("Favourites ", "=== ${it}")
                }
                else -> {
                    // Clearing the adapter drops stale rows once the last favourite is gone.
                    recyclerView.adapter = null
                    errorLayout.visibility = View.VISIBLE
                }
            }
            // The spinner hides after every emission, whether empty or not.
            progressBar.visibility = View.GONE
        })
    }
}
