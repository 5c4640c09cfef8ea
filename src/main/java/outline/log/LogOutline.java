package outline.log;

import android.util.Log;

// Shared log-message helpers
public final class LogOutline {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static void logError(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        Log.e(tag, builder.toString());
    }
}
