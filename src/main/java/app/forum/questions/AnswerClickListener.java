/*
 * Click handler that passes one answer's attachment and text to its adapter's showImageDialog, so
 * the adapter builds and shows the dialog.
 */
package app.forum.questions;

import android.view.View;

import com.zenvetra.kcserevision_app.models.Answer;

public final class AnswerClickListener implements View.OnClickListener {
    public AnswerClickListener(AnswerAdapter adapter, Answer answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    private final AnswerAdapter adapter;
    private final Answer answer;

    public final void onClick(View view) {
        this.adapter.showImageDialog(this.answer.getAnswerAttachment(), this.answer.getAnswerText());
    }
}
