/*
 * Click handler that dismisses the dialog passed to its constructor whenever its view is clicked.
 */
package app.forum.questions;

import android.app.Dialog;
import android.view.View;

public final class QuestionImageDismissListener implements View.OnClickListener {
    public QuestionImageDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
