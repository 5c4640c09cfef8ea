/*
 * Hosts the home screen: it greets the user by time of day, opens a subject's material list when
 * its card is tapped, shows recently accessed items from the local database and handles the bottom
 * navigation, drawer, sharing and banner ads. onCreate binds every view first, then wires
 * listeners, loads data and starts the remote config check. Remote config runs as a chain:
 * initRemoteConfig sets defaults, fetchRemoteConfigValues fetches and activates, and
 * checkForUpdate compares the fetched version code with the installed one to decide whether to
 * show the update dialog.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zenvetra.kcserevision_app.R
import app.favourites.adapter.RecentlyAccessedAdapter
import com.zenvetra.kcserevision_app.db.AppDatabase
import com.yarolegovich.lovelydialog.LovelyStandardDialog

import java.util.Calendar
import java.util.HashMap

class MainActivity : AppCompatActivity() {

    lateinit var navigation: BottomNavigationView

    lateinit var actionBar: ActionBar

    lateinit var toolbar: Toolbar

    /**
     * Current state of the bottom navigation, so setNavigationHidden animates only when the
     * requested state differs from it.
     */
    var navHidden: Boolean = false

    lateinit var recyclerView: RecyclerView

    lateinit var txtGreatings: TextView

    lateinit var nested_scroll_view: NestedScrollView

    lateinit var db: AppDatabase

    lateinit var card_recently_accessed: CardView

    lateinit var mRemoteConfig: FirebaseRemoteConfig

    /**
     * Shared by the default map in initRemoteConfig and the lookup in checkForUpdate, so both must
     * use the same key.
     */
    private val VERSION_CODE_KEY = "kcse_rev_app_version_code"

    companion object {
        // Slides the bottom navigation out of view when hidden is true, back in otherwise
        fun setNavigationHidden(activity: MainActivity, hidden: Boolean) {
            // This condition is true only when hidden differs from navHidden, so repeated scroll
            // events in one direction do not restart the animation.
            if ((hidden && !activity.navHidden) || (!hidden && activity.navHidden)) {
                activity.navHidden = hidden
                // Moving down by twice the view's height puts it fully below the screen edge; for
                // a 56 px bar the target is 112 px, and 0 puts it back in place.
                val toYPosition: Int = if (hidden) 2 * activity.navigation.height else 0
                activity.navigation.animate().translationY(toYPosition.toFloat()).setStartDelay(100).setDuration(300L).start()
            }
        }

        /**
         * Ad initialization needs a completion listener, but this one ignores the status, so
         * setupAds goes on to load the banner without waiting for it.
         */
        private object NoOpAdListener : OnInitializationCompleteListener {
            override fun onInitializationComplete(status: InitializationStatus) {}
        }
    }

    private fun initRemoteConfig() {
        Log.e("FireBase","initRemoteConfig: ")
        mRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Developer mode is on only for debuggable builds, which fetchRemoteConfigValues uses to
        // pick a shorter cache time.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .build()
        mRemoteConfig.setConfigSettings(configSettings)

        val defaultConfigMap: HashMap<String, Any> = HashMap()
        // Using the installed version code as the default means that, until a fetched value is
        // activated, checkForUpdate compares two equal numbers and shows no dialog.
        defaultConfigMap[VERSION_CODE_KEY] = getVersionCode().toString()

        mRemoteConfig.setDefaults(defaultConfigMap)

        fetchRemoteConfigValues()
    }

    private fun fetchRemoteConfigValues() {

        Log.e("Firebase","fetchRemoteConfigValues")
        val configSettings: FirebaseRemoteConfigSettings = mRemoteConfig.info.configSettings

        var cacheExpiration: Long = 3600 // 1 hour in seconds.
        // In developer mode, cacheExpiration is set to 60 seconds.
        if (configSettings.isDeveloperModeEnabled) {
            cacheExpiration = 60
        }

        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        mRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this) { mRemoteConfig.activateFetched() }
                .addOnCompleteListener(this) {
                    // Both listeners are tied to this activity, so they are removed if the
                    // activity stops before the fetch finishes.
                    checkForUpdate()
                }
    }

    private fun setupClickListeners() {

        val prefs: SharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(this)

        // The intro screen opens whenever the preference is missing or still "no"; this method
        // does not change the preference.
        if (prefs.getString("app_intro_activity", "no").equals("no")) {
            val intent = Intent(this, AppIntroductionActivity::class.java)
            startActivity(intent)
        }

        // Each card passes an index that SubjectClickListener maps to a subject; for example, the
        // maths card passes 3, which opens "Mathematics" with id "1" and the img_math image.
        findViewById<CardView>(R.id.maths).setOnClickListener(SubjectClickListener(3, this))
        findViewById<CardView>(R.id.eng).setOnClickListener(SubjectClickListener(2, this))
        findViewById<CardView>(R.id.swa).setOnClickListener(SubjectClickListener(5, this))
        findViewById<CardView>(R.id.chem).setOnClickListener(SubjectClickListener(1, this))
        findViewById<CardView>(R.id.bio).setOnClickListener(SubjectClickListener(0, this))
        findViewById<CardView>(R.id.phy).setOnClickListener(SubjectClickListener(4, this))

        nested_scroll_view = findViewById(R.id.nested_scroll_view)
        nested_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Equal positions, such as purely horizontal movement, match neither branch and
                // leave the navigation as it is.
                if (scrollY < oldScrollY) { // up
                    MainActivity.setNavigationHidden(this@MainActivity, false)
                }
                if (scrollY > oldScrollY) { // down
                    MainActivity.setNavigationHidden(this@MainActivity, true)
                }
            }
        })


    }

    /**
     * activity is typed Any and cast to MainActivity on each click, so only a MainActivity should
     * be passed in.
     */
    internal class SubjectClickListener(private val subjectIndex: Int, private val activity: Any) : View.OnClickListener {

        override fun onClick(v: View) {
            when (subjectIndex) {
                0 -> (this.activity as MainActivity).openSubject("Biology", "5", (this.activity).findViewById(R.id.img_bio))
                1 -> (this.activity as MainActivity).openSubject("Chemistry", "4", (this.activity).findViewById(R.id.img_chem))
                2 -> (this.activity as MainActivity).openSubject("English", "2", (this.activity).findViewById(R.id.img_eng))
                3 -> (this.activity as MainActivity).openSubject("Mathematics", "1", (this.activity).findViewById(R.id.img_math))
                4 -> (this.activity as MainActivity).openSubject("Physics", "6", (this.activity).findViewById(R.id.img_phy))
                5 -> (this.activity as MainActivity).openSubject("Kiswahili", "3", (this.activity).findViewById(R.id.img_swa))
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The tapped card's image is the shared element of the transition and is matched by its
     * transition name, so the target layout's image needs the same name for the animation to
     * connect.
     */
    fun openSubject(subjectname: String, subjectId: String, imageView: ImageView) {
        val intent = Intent(this, RevisionMaterialListActivity::class.java)
        intent.putExtra("subject_name", subjectname)
        intent.putExtra("subject_id", subjectId)
        val options = ActivityOptions.makeSceneTransitionAnimation(this, imageView, ViewCompat.getTransitionName(imageView))
        startActivity(intent, options.toBundle())
    }

    /**
     * A failed topic subscription is only logged, and success is silent.
     */
    private object TopicSubscriptionListener : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (!task.isSuccessful){
                Log.e("Subscription ", StringBuilder("Failed to subscribed to topics ").append(task.exception).toString())
            }
        }

    }

    fun shareApp() {
        val shareBody: String = "Hey check out this awesome KCSE revision app : " + getString(R.string.app_name) +
                " Download it now " + getString(R.string.download_link)

        var i = Intent(Intent.ACTION_SEND)
        // The share first targets one fixed messaging app package; resolveActivity returns null
        // when it is not installed, and the code then builds a general text share intent.
        i.setPackage("com.whatsapp")
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TEXT, shareBody)
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i)
        } else {
            i = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(shareBody)
                    .intent
            // When no app can handle the general share intent either, nothing is started and the
            // call ends without feedback.
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i)
            }
        }
    }

    @SuppressLint("PrivateResource")
    fun showUpdateDialog(){
        val mUpdateDialog = LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)

        mUpdateDialog.setTopColorRes(R.color.colorPrimaryDark)

        mUpdateDialog.setButtonsColorRes(R.color.colorAccent)

        mUpdateDialog.setIcon(R.drawable.ic_system_update_alt_black_24dp)

        mUpdateDialog.setTitle(R.string.update_title)

        // Because the dialog cannot be cancelled, the user has to tap one of its two buttons to
        // close it.
        mUpdateDialog.setCancelable(false)

        mUpdateDialog.setMessage(R.string.update_text)

        mUpdateDialog.setPositiveButton(R.string.yes, View.OnClickListener {
            val appPackageName = packageName // getPackageName() from Context or Activity object
            try {
                // The market URI opens the store app; if no app handles it, the web page for the
                // same package id is opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        })

        mUpdateDialog.setNegativeButton(R.string.later, null)

        mUpdateDialog.show()
    }

    private fun checkForUpdate() {
        val newVersionCodeString = mRemoteConfig.getString(VERSION_CODE_KEY)

        // The remote value is a string, either the default set in initRemoteConfig or the fetched
        // one, and it is parsed here before the numeric comparison.
        val newVersionCode:Int = newVersionCodeString.toInt()
        if (getVersionCode()<newVersionCode){
            showUpdateDialog()
        }

    }

    /**
     * Returns 0 when the app's own package info cannot be found, so any positive remote version
     * code would then trigger the update dialog.
     */
    fun getVersionCode():Int {
        var versionCode = 0
        try {
            val packageInfo: PackageInfo =  packageManager.getPackageInfo(packageName,0)
            versionCode = packageInfo.versionCode
        }catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }



    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // db must be assigned before loadRecentlyAccessed, which reads from it later in this
        // method.
        db = AppDatabase.getInstance(this)

        card_recently_accessed = findViewById(R.id.recently_accessed)

        recyclerView = findViewById(R.id.recyclerViewMaterial)
        var manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(manager)

        txtGreatings = findViewById(R.id.textView)

        navigation = findViewById(R.id.navigation)

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.grey_900))
        setSupportActionBar(toolbar)

        // supportActionBar is non-null only after setSupportActionBar above, so the two lines must
        // stay in this order.
        actionBar = supportActionBar!!
        actionBar.title = ""

        navigation.setOnNavigationItemSelectedListener(BottomNavigationListener(this))

        val navigationView: NavigationView = findViewById<View>(R.id.nav_view) as NavigationView
        val drawer: DrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        val toggle = MainDrawerToggle(
                this,
                drawer,
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )
        // Registering the toggle and then calling syncState makes the drawer indicator match the
        // drawer's current open or closed state.
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        findViewById<ImageView>(R.id.img_drawer_open).setOnClickListener(DrawerOpenListener(drawer))
        navigationView.setNavigationItemSelectedListener(DrawerNavigationListener(this, drawer))

        // These calls depend on the views bound above; txtGreatings in particular must be set
        // before updateGreeting runs.
        setupClickListeners()
        setupAds()
        // Starts with the "Hello" form; if recently accessed items arrive later,
        // loadRecentlyAccessed replaces it with the shorter greeting.
        updateGreeting(true)
        loadRecentlyAccessed()

        initRemoteConfig()

        FirebaseMessaging.getInstance().subscribeToTopic("kcse_rev_discussion_forums")
                .addOnCompleteListener(TopicSubscriptionListener)

    }

    fun loadRecentlyAccessed(){
        // The observer is tied to this activity's lifecycle and runs again on each database
        // change; every non-empty result builds a new adapter.
        db.recentlyAccessedDao().getRecentlyAccessed().observe(this, Observer {
            // An empty list changes nothing, so the card keeps whatever visibility the layout
            // gives it and the greeting stays in its "Hello" form.
            if(it.isNotEmpty()){
                findViewById<TextView>(R.id.txt_more).visibility = View.GONE
                updateGreeting(false)
                card_recently_accessed.visibility = View.VISIBLE
                recyclerView.adapter = RecentlyAccessedAdapter(it, this)
            }
        })
    }

    fun setupAds() {
        MobileAds.initialize(this, NoOpAdListener)
        val adRequest = AdRequest.Builder().build()
        val adView: AdView = findViewById(R.id.banner)
        adView.loadAd(adRequest)
    }

    fun updateGreeting(withHi: Boolean) {
        val c = Calendar.getInstance()
        val timeOfDay = c.get(Calendar.HOUR_OF_DAY)

        // HOUR_OF_DAY runs from 0 to 23, so hours 0 to 11 are morning, 12 to 15 afternoon, 16 to
        // 22 evening and 23 night; at 14 with withHi false, the text is "Good Afternoon".
        if (timeOfDay in 0..11) {
            txtGreatings.text = if (withHi) "Hello,\nGood Morning" else "Good Morning"
        } else if (timeOfDay in 12..15) {
            txtGreatings.text = if (withHi) "Hello,\nGood Afternoon" else "Good Afternoon"
        } else if (timeOfDay in 16..22) {
            txtGreatings.text = if (withHi) "Hello,\nGood Evening" else "Good Evening"
        } else if (timeOfDay in 23..24) {
            txtGreatings.text = if (withHi) "Hello,\nGood Night" else "Good Night"
        } else {
            Log.i("Time", "=== No Greetings")

        }
        Log.i("Time of date", "=== " + timeOfDay)

    }

}
