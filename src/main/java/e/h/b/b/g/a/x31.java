package e.h.b.b.g.a;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

// The app's list-item animation and its local file locations for downloaded materials
public final class x31 {
    public static final int BOTTOM_UP = 1;
    public static final int FADE_IN = 2;

    // Animates a list row as it first appears; position -1 animates it at once, otherwise rows follow each other
    public static void a(View view, int position, int type) {
        long delay = position == -1 ? 0 : (position + 1) * 100L;
        if (type == BOTTOM_UP) {
            view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
            view.setAlpha(0f);
            view.animate().translationY(0f).alpha(1f).setStartDelay(delay).setDuration(500).start();
        } else if (type == FADE_IN) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay / 2).setDuration(500).start();
        }
    }

    // The local copy of url in folder dirName: storage type 1 is the kept offline store, 2 the viewing cache
    public static File a(Context context, String url, String dirName, int type) {
        File root = type == 1 ? context.getFilesDir() : context.getCacheDir();
        File dir = new File(root, dirName);
        dir.mkdirs();
        return new File(dir, Uri.parse(url).getLastPathSegment());
    }
}
