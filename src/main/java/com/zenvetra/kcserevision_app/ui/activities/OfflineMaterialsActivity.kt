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
import e.h.b.b.a.d
import e.h.b.b.a.h_2
import e.h.b.b.a.q.b
import e.h.b.b.a.q.c
import h.q.r
import h.y.w

class OfflineMaterialsActivity : AppCompatActivity() {
    lateinit var mInterstitialAd: h_2

    lateinit var recyclerView: RecyclerView

    lateinit var progressBar: ProgressBar

    lateinit var error: LinearLayout

    lateinit var db: AppDatabase


    private object NoOpAdListener : c {
        override fun a(status: b)  {}
    }
    fun loadInterstitialAd() {
        w.a(this, NoOpAdListener)
        mInterstitialAd = h_2(this)
        val intertistialId = getString(R.string.ad_intertistial)
        mInterstitialAd.a(intertistialId)
        val adRequestBuilder = d.a()
        val adRequest: d = adRequestBuilder.a()

        mInterstitialAd.a.a(adRequest.a)
        mInterstitialAd.a(object : e.h.b.b.a.b() {
            override fun d() {
                mInterstitialAd.a.c()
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
        val dao = db.offlineMaterialsDao() as OfflineMaterialsDaoImpl

        val liveData = dao.getOfflineMaterials()
        liveData.a(this, r { materials ->
            if (materials.isNotEmpty()) {
                val adapter = OfflineMaterialsAdapter(materials as MutableList, this@OfflineMaterialsActivity)
                recyclerView.adapter = adapter
            } else {
                error.visibility = View.VISIBLE
            }
            progressBar.visibility = View.GONE
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemID = item.itemId
        if (menuItemID == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
