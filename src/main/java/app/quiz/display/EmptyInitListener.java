/*
 * Provides a shared do-nothing callback for ads SDK initialization. INSTANCE is the shared object,
 * and the callback ignores the status it receives.
 */
package app.quiz.display;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyInitListener implements OnInitializationCompleteListener {

    public static final EmptyInitListener INSTANCE = new EmptyInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
