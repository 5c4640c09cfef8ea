/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads the
 * title, group_name, user_id and message keys. It drops a message when nobody is signed in or when
 * user_id matches the current uid, and passes the rest to sendNotification. sendNotification
 * builds a notification that opens AuthActivity with the group name attached, creates the channel
 * on Android O and later, and posts it.
 */
package com.zenvetra.kcserevision_app.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenvetra.kcserevision_app.R
import com.zenvetra.kcserevision_app.ui.activities.AuthActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val title: String? = data["title"]
        val groupName: String? = data["group_name"]
        val userId: String? = data["user_id"]
        val messageBody: String? = data["message"]
        var currentUser: FirebaseUser? = null
        if (FirebaseAuth.getInstance().currentUser != null) {
            currentUser = FirebaseAuth.getInstance().currentUser
            // Messages sent by the signed-in user are not shown to that user
            if (currentUser!!.uid != userId) {
                // A missing key arrives here as the text "null", because toString on a null
                // String? returns that.
                sendNotification(title.toString(), groupName.toString(), messageBody.toString())
            } else {
                Log.d("Notification  ", "send successfully")
            }
        } else {
            // With nobody signed in, no notification is shown.
            Log.d("Notification  ", "send successfully")
        }

        Log.e("Notification  ", "send successfully "+data)

    }


    fun sendNotification(title: String?,groupName: String?,messageBody: String?){

        // If the notification is clicked , then AuthActivity will open .
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtra("group_name", groupName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every notification uses request code 0, so FLAG_UPDATE_CURRENT overwrites the group_name
        // extra of any earlier pending intent with this one.
        val pendingIntent = PendingIntent.getActivity(
            this,0 , intent , PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channel_id = getString(R.string.default_notification_channel_id) // variable that stores the channel id string value defined in your values.xml

        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        val builder = NotificationCompat.Builder(this, channel_id)
            .setContentTitle(title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(sound)
            .setContentIntent(pendingIntent)



        val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channel_id,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists leaves it unchanged, so this can run for
            // every message. It has to come before notify on Oreo and later.
            mNotificationManager.createNotificationChannel(channel)
        }

        // Because the id is always 0, each new notification replaces the one still showing.
        mNotificationManager.notify(0 , builder.build())

    }

}
