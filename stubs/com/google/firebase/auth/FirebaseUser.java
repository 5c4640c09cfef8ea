// Stand-in for Firebase Auth's FirebaseUser, written for this project (not the vendor's code):
// the user the stand-in sign-in screen (com.firebase.ui.auth.KickoffActivity) signed in.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseUser {
    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }
}
