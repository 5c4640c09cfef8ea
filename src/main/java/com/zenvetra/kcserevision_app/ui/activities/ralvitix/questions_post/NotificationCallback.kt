/*
 * Logs the result of a Retrofit call that has no response body, keeping success, an HTTP error
 * status and a failed call apart.
 */
package com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NotificationCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        val message: String
        val logTag: String
        if (response.isSuccessful) {
            message = "data " + response.body()
            logTag = "Notify "
        } else {
            // For a non-2xx reply, such as status 404 with message "Not Found", this logs " Not
            // Found 404" under "Error Notif".
            message = " " + response.message() + " " + response.code()
            logTag = "Error Notif"
        }
        Log.e(logTag, message)
    }

    /**
     * Retrofit calls this instead of onResponse when no response was received, such as on a
     * network error.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        Log.e("Posting Quiz", "Sending Notification onFailure: " + t.message)
    }
}
