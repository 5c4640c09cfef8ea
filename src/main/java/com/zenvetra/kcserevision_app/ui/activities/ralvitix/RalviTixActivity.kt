/*
 * Shows a forum menu whose four tappable rows open the ask-question screen, the full question
 * list, the chat groups and the user's own questions. onCreate registers an auth-state listener.
 * With no signed-in user, the listener starts the FirebaseUI sign-in flow under request code 1.
 * With a signed-in user, it saves the display name and uid through SaveSharedPreference, shows a
 * greeting and subscribes to a messaging topic named by the uid. onActivityResult saves the same
 * values after a successful sign-in, and onDestroy removes the listener.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.ui.activities.ChatGroupsListActivity
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.AskQuestionActivity
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionListActivity

import com.firebase.ui.auth.AuthUI
import app.ralvitix.SaveSharedPreference
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import androidx.appcompat.app.AppCompatActivity

class RalviTixActivity : AppCompatActivity() {


    /**
     * Set to the activity itself in onCreate, and used as the preferences context by the listener
     * and by onActivityResult.
     */
    lateinit var context: Context
    lateinit var mFirebaseAuth: FirebaseAuth
    /**
     * Assigned only once a signed-in user exists, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: FirebaseUser
    lateinit var txtUser: TextView
    lateinit var mAuthStateListener: AuthStateListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_forum)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "QA Forum"
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // context and txtUser are set before the listener is registered at the end of onCreate
        // because the listener reads both.
        context = this

        txtUser = findViewById(R.id.txtUser)
        mFirebaseAuth = FirebaseAuth.getInstance()

        // The index picks the target in OptionClickListener: 0 asks a question, 1 lists all
        // questions, 2 opens chat groups and 3 lists the user's own questions.
        findViewById<LinearLayout>(R.id.lyt_ask_quiz).setOnClickListener(
            RalviTixActivity.OptionClickListener(
                0,
                this
            )
        )
        findViewById<LinearLayout>(R.id.lyt_quiz_list).setOnClickListener(
            RalviTixActivity.OptionClickListener(
                1,
                this
            )
        )
        findViewById<LinearLayout>(R.id.lyt_forum).setOnClickListener(
            RalviTixActivity.OptionClickListener(
                2,
                this
            )
        )
        findViewById<LinearLayout>(R.id.lyt_my_questions).setOnClickListener(
            RalviTixActivity.OptionClickListener(
                3,
                this
            )
        )

        // Login User
        mAuthStateListener = AuthStateListener() { firebaseAuth ->
            if (firebaseAuth.currentUser == null) {
                // Builds a sign-in screen offering phone and Google providers, with Smart Lock
                // turned off.
                val builder = AuthUI.getInstance().createSignInIntentBuilder()
                builder.setIsSmartLockEnabled(false)
                builder.setLogo(R.drawable.ic_icon_grey)
                builder.setTheme(R.style.LoginTheme)
                val providers = listOf(
                    AuthUI.IdpConfig.PhoneBuilder().build(),
                    AuthUI.IdpConfig.GoogleBuilder().build()
                )
                builder.setAvailableProviders(providers)
                // Request code 1 must match the check in onActivityResult for the result to be
                // handled.
                startActivityForResult(
                    builder.build(),
                    1
                )
            } else {
                //Existing User
                user = mFirebaseAuth.currentUser!!

                // A null display name is stored as "Anonymous", so the stored name is never null.
                if (user.displayName != null) {
                    SaveSharedPreference.setUserName(context, user.displayName)
                } else {
                    SaveSharedPreference.setUserName(context, "Anonymous")
                }
                SaveSharedPreference.setUserId(context, user.uid)
                // The greeting reads the name back from preferences, giving for example
                // "Hi,Anonymous" when the display name is null.
                txtUser.text = "Hi," + SaveSharedPreference.getUserName(context)
                // The topic is the user's uid, and the outcome is only logged by
                // TopicSubscriptionCallback.
                FirebaseMessaging.getInstance().subscribeToTopic(user.uid).addOnCompleteListener(TopicSubscriptionCallback)
            }


        }
        mFirebaseAuth.addAuthStateListener(mAuthStateListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so it is not called for this destroyed activity.
        mFirebaseAuth.removeAuthStateListener(mAuthStateListener)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // This branch saves the name and uid but does not set the greeting text.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(
                    this@RalviTixActivity,
                    "Signed In Successfully." + "Welcome " + mFirebaseAuth.currentUser!!.displayName,
                    Toast.LENGTH_SHORT
                ).show()
                user = mFirebaseAuth.currentUser!!
                if (user.displayName != null) {
                    SaveSharedPreference.setUserName(context, user.displayName)
                } else {
                    SaveSharedPreference.setUserName(context, "Anonymous")
                }
                SaveSharedPreference.setUserId(context, user.uid)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling sign-in closes the forum, so it is not left open without a user.
                finish()
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow, enabled in onCreate, closes the screen.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Opens the screen that belongs to the tapped option, chosen by index
    internal class OptionClickListener(private val index: Int, private val host: RalviTixActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Any index outside 0 to 3 throws a NullPointerException.
            when (index) {

                0 -> host.startActivity(Intent(host, AskQuestionActivity::class.java))
                // Options 1 and 3 open the same list screen, told apart only by the "type" extra
                // "all" or "mine".
                1 -> host.startActivity(
                    Intent(host, QuestionListActivity::class.java).putExtra(
                        "type",
                        "all"
                    )
                )
                2 -> host.startActivity(Intent(host, ChatGroupsListActivity::class.java))
                3 -> host.startActivity(
                    Intent(host, QuestionListActivity::class.java).putExtra(
                        "type",
                        "mine"
                    )
                )
                else -> throw NullPointerException()
            }


        }
    }

    object TopicSubscriptionCallback : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            // Both outcomes are logged at error level, and a failure also includes the task's
            // exception.
            val msg = if (!task.isSuccessful) "Failed to subscribed to topics ${task.exception}" else "Subscribed Successfully"
            Log.e("Subscription ", msg)
        }
    }
}
