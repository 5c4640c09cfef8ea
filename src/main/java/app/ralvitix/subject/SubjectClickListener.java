/*
 * Turns a tap on a dialog list item into a subject load on the stored QuestionListActivity,
 * passing a numeric id and a display name to its static startSubjectLoad.
 */
package app.ralvitix.subject;

import android.content.DialogInterface;

import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionListActivity;

public final class SubjectClickListener implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor and passed to every startSubjectLoad call.
     */
    public final QuestionListActivity activity;

    public SubjectClickListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position; values outside 0 to 9, such as dialog button
        // constants, match no case and do nothing.
        switch (which) {
            case 0:
                QuestionListActivity.startSubjectLoad(activity, 1, "Mathematics");
                break;
            case 1:
                QuestionListActivity.startSubjectLoad(activity, 2, "English");
                break;
            case 2:
                QuestionListActivity.startSubjectLoad(activity, 3, "Kiswahili");
                break;
            case 3:
                QuestionListActivity.startSubjectLoad(activity, 4, "Chemistry");
                break;
            case 4:
                QuestionListActivity.startSubjectLoad(activity, 5, "Biology");
                break;
            case 5:
                QuestionListActivity.startSubjectLoad(activity, 6, "Physics");
                break;
            // Ids do not follow positions (position 6 sends 10, position 8 sends 7), so list order
            // and ids must change together.
            case 6:
                QuestionListActivity.startSubjectLoad(activity, 10, "Business Studies");
                break;
            case 7:
                QuestionListActivity.startSubjectLoad(activity, 8, "Geography");
                break;
            case 8:
                QuestionListActivity.startSubjectLoad(activity, 7, "History");
                break;
            case 9:
                QuestionListActivity.startSubjectLoad(activity, 7, "History");
                break;
        }
    }
}
