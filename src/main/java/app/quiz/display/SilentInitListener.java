/*
 * A no-op callback for ads initialization; QuestionListFragment passes INSTANCE to
 * MobileAds.initialize and ignores the completion status.
 */
package app.quiz.display;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SilentInitListener implements OnInitializationCompleteListener {

    public static final SilentInitListener INSTANCE = new SilentInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
