/*
 * A no-op callback for Google Mobile Ads initialization. It keeps no fields, so the single
 * INSTANCE can be passed wherever a listener is required.
 */
package app.quiz.display;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SilentAdListener implements OnInitializationCompleteListener {
    public static final SilentAdListener INSTANCE = new SilentAdListener();

    public SilentAdListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
