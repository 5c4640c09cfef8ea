/*
 * Receives the Google Mobile Ads initialization-complete callback and ignores its status; the
 * shared INSTANCE holds no state, so callers can reuse it.
 */
package app.quiz.display;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    public EmptyAdListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
