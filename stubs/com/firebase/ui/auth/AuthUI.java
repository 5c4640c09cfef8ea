// Stand-in for FirebaseUI-auth 6.x's AuthUI, written for this project (not the vendor's code).
// The sign-in intent opens the stand-in sign-in screen KickoffActivity (name, email, "Sign in").
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import java.util.List;

public final class AuthUI {
    public static final int NO_LOGO = -1;

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    @NonNull
    public static AuthUI getInstance() {
        return INSTANCE;
    }

    @NonNull
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private IdpConfig() {
        }

        public static class Builder {
            Builder() {
            }

            @NonNull
            public IdpConfig build() {
                // Carries no provider here, unlike FirebaseUI, whose IdpConfig records which
                // provider its builder was for.
                return new IdpConfig();
            }
        }

        public static final class PhoneBuilder extends Builder {
            public PhoneBuilder() {
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
            }
        }
    }

    public final class SignInIntentBuilder {
        private int logo = NO_LOGO;
        private int theme;

        private SignInIntentBuilder() {
        }

        @NonNull
        public SignInIntentBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setLogo(@DrawableRes int logo) {
            this.logo = logo;
            return this;
        }

        /** Accepted; the stand-in screen always offers the same name + email form. */
        @NonNull
        public SignInIntentBuilder setAvailableProviders(@NonNull List<IdpConfig> idpConfigs) {
            return this;
        }

        /** Accepted; there is no Smart Lock here. */
        @NonNull
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        @NonNull
        public Intent build() {
            return new Intent(applicationContext(), KickoffActivity.class)
                    .putExtra(KickoffActivity.EXTRA_LOGO, logo)
                    .putExtra(KickoffActivity.EXTRA_THEME, theme);
        }
    }

    /** The real AuthUI takes the app context from FirebaseApp; the stand-in asks the platform for it. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
