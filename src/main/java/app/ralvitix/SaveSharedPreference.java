/*
 * Keeps the user's id and name as strings in the app's default SharedPreferences, one key each,
 * and reads them back.
 */
package app.ralvitix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The QA forum user's id and name, kept in the default shared preferences
public final class SaveSharedPreference {
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";

    public static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getUserId(Context context) {
        // Returns an empty string, not null, when no id has been saved.
        return preferences(context).getString(USER_ID, "");
    }

    public static String getUserName(Context context) {
        return preferences(context).getString(USER_NAME, "");
    }

    public static void setUserId(Context context, String userId) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences(context).edit().putString(USER_ID, userId).apply();
    }

    public static void setUserName(Context context, String userName) {
        preferences(context).edit().putString(USER_NAME, userName).apply();
    }
}
