package com.zenvetra.kcserevision_app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetra.kcserevision_app.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not a test: starts the backend replacement and the app from its launcher Intent under
 * Robolectric, the Android host here, and prints the texts the home screen shows. It asserts nothing and is left out
 * of the test run (surefire excludes it).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Backend replacement: " + server.url());
        // The launcher Intent from the package manager, so the screen starts with what a launcher
        // would send it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The condition is always true; this call waits for no screen content.
        waitFor("the home screen", () -> true);
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        // Only views inside drawer_layout are printed.
        print(home.findViewById(R.id.drawer_layout));
    }

    /**
     * An invisible view is skipped with its whole subtree. Texts come out depth first, in child
     * order, and empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
