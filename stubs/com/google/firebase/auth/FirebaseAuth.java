// Stand-in for Firebase Auth's FirebaseAuth, written for this project (not the vendor's code).
// Signed out until the stand-in sign-in screen (com.firebase.ui.auth.KickoffActivity) signs a user in;
// the user is kept in memory. Auth-state listeners are called (posted to the main thread) when added
// and on every sign-in until they are removed, as the real SDK does.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        tell(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stand-in hook (no such member in the real SDK), used by the stand-in sign-in screen: signs in a user
     * whose uid is derived from the email (or, without one, the name) and tells the auth-state listeners.
     */
    @NonNull
    public FirebaseUser signInWithNameAndEmail(@Nullable String displayName, @Nullable String email) {
        String name = displayName == null || displayName.isEmpty() ? null : displayName;
        String mail = email == null || email.isEmpty() ? null : email;
        String key = (mail != null ? mail : String.valueOf(name)).toLowerCase(Locale.ROOT);
        // The uid is 28 hex characters of the name-based UUID of the lowercased key, so one email
        // always gives one uid.
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        FirebaseUser user = new FirebaseUser(uid, name);
        currentUser = user;
        notifyListeners();
        return user;
    }

    /** Stand-in test hook: forgets the signed-in user and every listener (the next getInstance() is fresh). */
    public static synchronized void resetForTests() {
        instance = null;
    }

    private void notifyListeners() {
        for (AuthStateListener l : listeners) {
            tell(l);
        }
    }

    private void tell(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }
}
