/*
 * Click handler that does nothing on click, exposed through one shared static instance for reuse.
 */
package app.forum.questions;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public static final NoopClickListener instance;

    static {
        instance = new NoopClickListener();
    }

    public NoopClickListener() {
    }

    public final void onClick(View view) {
    }
}
