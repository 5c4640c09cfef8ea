/*
 * Handles a click for one question on behalf of a QuestionAdapter, choosing what to do by an
 * action code fixed at construction: 0 starts QuestionAnswerActivity with the question as the
 * "question" extra, and 1 shows a QuizCommentsSheet for it. host and question are held as Object
 * and cast on every click, so host has to be a QuestionAdapter and question a Questions, or the
 * click throws ClassCastException.
 */
package app.forum.questions;

import android.content.Intent;
import android.view.View;

import com.zenvetra.kcserevision_app.models.Questions;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionAnswerActivity;

import app.ralvitix.comments.QuizCommentsSheet;

public final class QuestionClickListener implements View.OnClickListener {
    public QuestionClickListener(int action, Object host, Object question) {
        this.action = action;
        this.host = host;
        this.question = question;
    }

    private final int action;
    private final Object host;
    private final Object question;

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent(((QuestionAdapter) this.host).context, QuestionAnswerActivity.class);
                intent.putExtra("question", (Questions) this.question);
                ((QuestionAdapter) this.host).context.startActivity(intent);
                break;
            case 1:
                QuizCommentsSheet sheet = new QuizCommentsSheet();
                ((Questions) this.question).getComments();
                // The sheet is set up by assigning its public fields before show: the question id
                // goes in as a string, and topic is given the asker's id.
                sheet.questionId = String.valueOf(((Questions) this.question).getId());
                sheet.topic = ((Questions) this.question).getAskedById();
                sheet.show(((QuestionAdapter) this.host).activity.getSupportFragmentManager(), sheet.getTag());
                break;

            default:
                throw null;
        }
    }
}
