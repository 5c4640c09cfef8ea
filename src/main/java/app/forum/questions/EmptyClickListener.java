/*
 * Click handler that does nothing; its shared static instance can be reused for every view.
 */
package app.forum.questions;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance;

    static {
        instance = new EmptyClickListener();
    }

    public EmptyClickListener() {
    }

    public final void onClick(View view) {
    }
}
