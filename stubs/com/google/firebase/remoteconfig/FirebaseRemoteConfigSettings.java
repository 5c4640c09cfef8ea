// Stand-in for Firebase Remote Config's (<= 18.x) FirebaseRemoteConfigSettings, written for this project
// (not the vendor's code).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Holds one developer-mode flag, copied from its Builder when built; false unless set.
 */
public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    public static class Builder {
        private boolean developerModeEnabled;

        @NonNull
        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        @NonNull
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
