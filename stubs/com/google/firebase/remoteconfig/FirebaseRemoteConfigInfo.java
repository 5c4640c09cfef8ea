// Stand-in for Firebase Remote Config's (<= 18.x) FirebaseRemoteConfigInfo, written for this project (not the vendor's code).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public interface FirebaseRemoteConfigInfo {
    @NonNull
    FirebaseRemoteConfigSettings getConfigSettings();
}
