/*
 * Closes the quiz screen on click by finishing the activity that the host's quizFragment is
 * attached to.
 */
package app.quiz.display;

import android.app.Activity;
import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final DisplayActivity host;

    public BackClickListener(DisplayActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = host.quizFragment.getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            // A detached fragment has no activity, so a click at that moment ends in a
            // NullPointerException instead of being ignored.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
