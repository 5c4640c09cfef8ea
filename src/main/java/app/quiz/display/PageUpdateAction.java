/*
 * An RxJava Action that writes an info-level success line to the log each time it runs.
 */
package app.quiz.display;

import android.util.Log;

import io.reactivex.functions.Action;

public final class PageUpdateAction implements Action {
    public static final PageUpdateAction instance = new PageUpdateAction();

    @Override
    public final void run() {
        Log.i("Page", "Updating Successfully");
    }
}
