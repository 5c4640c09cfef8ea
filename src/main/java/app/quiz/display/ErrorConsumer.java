/*
 * Logs any Throwable RxJava hands it at error level, writing only its message under the tag "Page
 * Error ".
 */
package app.quiz.display;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer instance = new ErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        Log.e("Page Error ", "=== " + it.getMessage());
    }
}
