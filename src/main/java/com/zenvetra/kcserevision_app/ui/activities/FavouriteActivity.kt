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
import e.h.b.b.a.d
import e.h.b.b.a.h_2
import h.b.k.m_2
import h.q.r
import h.y.w

class FavouriteActivity : m_2() {

    lateinit var recyclerView:RecyclerView

    lateinit var database: AppDatabase
    lateinit var progressBar: ProgressBar
    lateinit var errorLayout: LinearLayout

    lateinit var interstitialAd: h_2

    fun initInterstitialAd() {
        // initialise the ads SDK
        w.a(this, IgnoringAdListener)
        interstitialAd = h_2(this)
        interstitialAd.a(getString(R.string.ad_intertistial))
        val adRequest = d.a().a()
        // load the interstitial with the built request
        interstitialAd.a.a(adRequest.a)
        if (interstitialAd.a.b()) {
            interstitialAd.a.c()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite)

        database = AppDatabase.invoke(this)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(RecyclerView.VERTICAL, false)

        progressBar = findViewById(R.id.progressBar)
        errorLayout = findViewById(R.id.error)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "My Favourite Revision Materials"
        a(toolbar)
        // show the up button in the action bar
        y()?.c(true);
        initInterstitialAd()
        loadFavourites()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            if (interstitialAd.a.b()) {
                interstitialAd.a.c()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadFavourites() {
        progressBar.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        (database.favouriteDao() as FavouritesDaoImpl).getFavourites().a(this, r {
            when {
                it.isNotEmpty() -> {
                    recyclerView.adapter = FavouriteAdapter(it as MutableList, this)
                    Log.e("Favourites ", "=== ${it}")
                }
                else -> {
                    errorLayout.visibility = View.VISIBLE
                }
            }
            progressBar.visibility = View.GONE
        })
    }
}
