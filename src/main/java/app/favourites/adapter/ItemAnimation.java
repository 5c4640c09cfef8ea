package app.favourites.adapter;

import android.view.View;

// The app's list-item animation
public final class ItemAnimation {
    public static final int BOTTOM_UP = 1;
    public static final int FADE_IN = 2;

    // Animates a list row as it first appears; position -1 animates it at once, otherwise rows follow each other
    public static void animate(View view, int position, int type) {
        // Row 0 waits 100 ms and row 3 waits 400 ms; FADE_IN halves these to 50 and 200 ms. Any
        // other type leaves the view unchanged.
        long delay = position == -1 ? 0 : (position + 1) * 100L;
        if (type == BOTTOM_UP) {
            // Starts one full screen height below its place and slides up while fading in.
            view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
            view.setAlpha(0f);
            view.animate().translationY(0f).alpha(1f).setStartDelay(delay).setDuration(500).start();
        } else if (type == FADE_IN) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay / 2).setDuration(500).start();
        }
    }
}
