package com.zenvetra.kcserevision_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvetra.kcserevision_app.db.AppDatabase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/** Robolectric host for the app: the backend replacement on a free port, the app's server settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server is shared by every test in a class.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // The properties below must be set before the app first reads its server settings; all of
        // them point at this server.
        server = new BackendServer().start();
        String url = server.url();
        System.setProperty("kcse.server", url);
        System.setProperty("kcse.storage", url);
        System.setProperty("kcse.fcm", url + "/");
        System.setProperty("kcse.ping", "127.0.0.1");
        System.setProperty("firebase.remoteconfig.url", url + "/remoteconfig");
        // Retrofit delivers its callbacks on the main looper only on a VM that names itself Dalvik, as Android's does
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Creating a Builder is enough: Retrofit picks its platform once per process, so the real
        // VM name can be restored straight after.
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @After
    public void resetApp() {
        // Clears the database singleton so each test opens a fresh database.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        // Resets the Firebase sign-in, data, remote config and topic state so none of it carries
        // into the next test.
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
        FirebaseRemoteConfig.resetForTests();
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        // Material's SnackbarManager outlives a test: a snackbar left current would hold back the next test's, which it
        // keeps only weakly meanwhile (the old one's exit animation waits on a clock that only tests advance)
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    public static void idle() {
        // Runs everything queued on the main looper now, including results posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work: network, database, downloads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 10 s, polling every 10 ms and idling the main looper between checks so
        // posted results are delivered.
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
