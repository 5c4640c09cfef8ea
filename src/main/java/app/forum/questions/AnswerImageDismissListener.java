/*
 * Click handler that dismisses the single dialog it was constructed with each time its view is
 * clicked.
 */
package app.forum.questions;

import android.app.Dialog;
import android.view.View;

public final class AnswerImageDismissListener implements View.OnClickListener {
    public AnswerImageDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
