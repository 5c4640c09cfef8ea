/*
 * Click handler that builds an Intent aimed at QuestionAnswerActivity from its adapter's context.
 */
package app.forum.questions;

import android.content.Intent;
import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionAnswerActivity;

public final class AnswerItemClickListener implements View.OnClickListener {
    public AnswerItemClickListener(AnswerAdapter adapter) {
        this.adapter = adapter;
    }

    private final AnswerAdapter adapter;

    public final void onClick(View view) {
        // The adapter's context must be set before any click, since the Intent is built from it.
        Intent intent = new Intent(this.adapter.context, QuestionAnswerActivity.class);
    }
}
