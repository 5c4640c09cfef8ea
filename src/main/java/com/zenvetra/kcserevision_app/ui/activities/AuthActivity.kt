/*
 * Checks FirebaseAuth for a current user. With one, it goes straight to the chat. Without one, it
 * launches the FirebaseUI sign-in flow with phone and Google providers and waits for the result,
 * which onActivityResult turns into opening the chat or closing. openChat finishes this screen
 * after starting the chat, so Back from the chat does not return here.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.zenvetra.kcserevision_app.R

// Gate to a group chat: signs the user in when needed, then opens ForumChatActivity for the group
class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (FirebaseAuth.getInstance().currentUser == null) {
            val signIn = AuthUI.getInstance().createSignInIntentBuilder()
                .setIsSmartLockEnabled(false)
                .setLogo(R.drawable.ic_icon_grey)
                .setTheme(R.style.LoginTheme)
                .setAvailableProviders(listOf(AuthUI.IdpConfig.PhoneBuilder().build(), AuthUI.IdpConfig.GoogleBuilder().build()))
                .build()
            // Request code 1 is the code onActivityResult matches, and results with any other code
            // are ignored.
            startActivityForResult(signIn, 1)
        } else {
            openChat()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // A cancelled or failed sign-in closes this screen without opening the chat.
            if (resultCode == Activity.RESULT_OK) openChat() else finish()
        }
    }

    private fun openChat() {
        val intent = Intent(this, ForumChatActivity::class.java)
        // The group name is copied from the intent that opened this screen. If that intent had
        // none, ForumChatActivity gets null.
        intent.putExtra("group_name", getIntent().getStringExtra("group_name"))
        // The !! relies on a signed-in user on both paths here: the check in onCreate, or a
        // RESULT_OK sign-in. A user without a display name is passed on as "Anonymous".
        intent.putExtra("Username", FirebaseAuth.getInstance().currentUser!!.displayName ?: "Anonymous")
        startActivity(intent)
        finish()
    }
}
