package app.quiz.display;

import android.app.Activity;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final QuizActivity host;

    public BackClickListener(QuizActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = host.quizFragment.r();
        if (activity != null) {
            activity.finish();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
