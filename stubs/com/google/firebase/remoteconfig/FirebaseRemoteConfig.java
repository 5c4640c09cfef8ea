// Stand-in for Firebase Remote Config (<= 18.x API), written for this project (not the vendor's code).
// A small working replacement: getString returns the activated value, else the default, else "".
// fetch(..) GETs, off the main thread, a JSON object of string values from the URL in the system property
// firebase.remoteconfig.url (the task fails when it is unset) and completes on the main thread; fetched values
// are read only once activateFetched() has made them the active ones.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> fetched = new ConcurrentHashMap<>();
    private volatile Map<String, String> pending;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Stand-in test hook: forgets settings, defaults and fetched values (the next getInstance() is fresh). */
    public static synchronized void resetForTests() {
        instance = null;
    }

    /**
     * Settings only come back through getInfo() and change nothing else, whereas in Remote Config
     * developer mode lifts fetch throttling.
     */
    public void setConfigSettings(@NonNull FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(@NonNull Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) {
                this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    @NonNull
    public FirebaseRemoteConfigInfo getInfo() {
        FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    @NonNull
    public String getString(@NonNull String key) {
        String value = fetched.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** The cache expiration is not used: every fetch asks the server. */
    @NonNull
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        String url = System.getProperty("firebase.remoteconfig.url");
        Handler main = new Handler(Looper.getMainLooper());
        if (url == null) {
            main.post(() -> done.setException(new IllegalStateException("firebase.remoteconfig.url is not set")));
            return done.getTask();
        }
        new Thread(() -> {
            Map<String, String> values = new HashMap<>();
            Exception error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                    }
                    JSONObject json = new JSONObject(read(connection.getInputStream()));
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, json.getString(key));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e;
            }
            Exception failure = error;
            main.post(() -> {
                if (failure != null) {
                    done.setException(failure);
                } else {
                    pending = values;
                    done.setResult(null);
                }
            });
        }, "remote config fetch").start();
        return done.getTask();
    }

    /** Makes the last fetched values the active ones; false when no fetched values wait to be activated. */
    public boolean activateFetched() {
        Map<String, String> values = pending;
        if (values == null) {
            return false;
        }
        pending = null;
        // Active values live only in memory, whereas Remote Config keeps activated values across
        // restarts.
        fetched.clear();
        fetched.putAll(values);
        return true;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
