/*
 * Handles every click on the question-posting screen, and the action code given at construction
 * picks what a click does. Code 0 clears the chosen image and hides its preview and remove button.
 * Code 1 opens the image picker with cropping and size limits. Codes 2 through 10 all pass the
 * clicked view to the activity's subject selection. The activity is stored as Object and cast to
 * AskQuestionActivity on each click, so a listener built with another type fails with a
 * ClassCastException only when clicked.
 */
package unnamed;

import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.AskQuestionActivity;
import kotlin.jvm.internal.Intrinsics;
import com.github.dhaval2404.imagepicker.ImagePicker;

public final class AskQuestionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; only 0 through 10 are handled.
     */
    public final int action;

    /**
     * The owning screen, which is cast to AskQuestionActivity in every branch that uses it.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Resets the image state by notifying the activity with null, dropping the stored
            // file, then hiding both the preview and the remove button so no stale image stays on
            // screen.
            case 0:
                ((AskQuestionActivity) this.activity).onImageSelected(null);
                ((AskQuestionActivity) this.activity).setSelectedImageFile(null);
                ((AskQuestionActivity) this.activity).getSelected_imageView().setVisibility(View.GONE);
                ((AskQuestionActivity) this.activity).getBtn_remove_image().setVisibility(View.GONE);
                return;
            case 1:
                // Configure the image picker with fixed limits and launch it
                ImagePicker.Builder picker = ImagePicker.Companion.with((AskQuestionActivity) this.activity);
                picker.crop();
                picker.compress(1024);
                picker.maxResultSize(800, 800);
                // The settings must be applied to the builder before start, which launches the
                // picker with them.
                picker.start();
                return;
            // Codes 2 through 10 behave the same: each hands the clicked view to
            // onSubjectSelected, so the activity tells subjects apart by the view itself.
            case 2:
                AskQuestionActivity askQuestionActivity = (AskQuestionActivity) this.activity;
                // Kotlin null check: a null view throws IllegalStateException naming "it" before
                // onSubjectSelected runs.
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity.onSubjectSelected(view);
                return;
            case 3:
                AskQuestionActivity askQuestionActivity2 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity2.onSubjectSelected(view);
                return;
            case 4:
                AskQuestionActivity askQuestionActivity3 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity3.onSubjectSelected(view);
                return;
            case 5:
                AskQuestionActivity askQuestionActivity4 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity4.onSubjectSelected(view);
                return;
            case 6:
                AskQuestionActivity askQuestionActivity5 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity5.onSubjectSelected(view);
                return;
            case 7:
                AskQuestionActivity askQuestionActivity6 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity6.onSubjectSelected(view);
                return;
            case 8:
                AskQuestionActivity askQuestionActivity7 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity7.onSubjectSelected(view);
                return;
            case 9:
                AskQuestionActivity askQuestionActivity8 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity8.onSubjectSelected(view);
                return;
            case 10:
                AskQuestionActivity askQuestionActivity9 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                askQuestionActivity9.onSubjectSelected(view);
                return;
            default:
                // Any code outside 0 to 10 ends here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }

    /**
     * Neither argument is checked here, so a bad code or object type surfaces only on the first
     * click.
     */
    public AskQuestionClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }
}
