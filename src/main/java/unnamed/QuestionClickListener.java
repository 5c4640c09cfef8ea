/*
 * Handles clicks on a question list entry, and the action code set at construction picks one of
 * three responses. Code 0 opens a comments sheet, code 1 starts the answer screen with the
 * question attached, and code 2 has the adapter show the question's image. Adapter and question
 * are held as Object and cast on each click, and any other code throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.ralvitix.comments.QuizCommentsSheet;
import app.forum.questions.QuestionAdapter;
import com.zenvetra.kcserevision_app.models.Questions;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionAnswerActivity;

public final class QuestionClickListener implements View.OnClickListener {
    public final int action;

    public final Object adapter;
    public final Object question;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            QuizCommentsSheet commentsSheet = new QuizCommentsSheet();
            Questions questions = (Questions) this.question;
            questions.getQuizText();
            // The sheet gets the question id as a string and the asker's id as its topic before
            // show is called.
            commentsSheet.questionId = String.valueOf(questions.getId());
            commentsSheet.topic = questions.getAskedById();
            commentsSheet.show(((QuestionAdapter) this.adapter).activity.getSupportFragmentManager(), commentsSheet.getTag());
        } else if (i == 1) {
            Intent intent = new Intent(((QuestionAdapter) this.adapter).context, QuestionAnswerActivity.class);
            // Putting the object in an extra needs Questions to be Parcelable or Serializable.
            intent.putExtra("question", (Questions) this.question);
            ((QuestionAdapter) this.adapter).context.startActivity(intent);
        } else if (i == 2) {
            ((QuestionAdapter) this.adapter).showQuestionImage((Questions) this.question);
        } else {
            throw null;
        }
    }

    public QuestionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.adapter = obj;
        this.question = obj2;
    }
}
