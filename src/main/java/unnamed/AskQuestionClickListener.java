package unnamed;

import android.net.Uri;
import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.AskQuestionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AskQuestionClickListener implements View.OnClickListener {
    public final int action;

    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AskQuestionActivity) this.activity).onImageSelected((Uri) null);
                ((AskQuestionActivity) this.activity).getSelectedImageView().setVisibility(8);
                ((AskQuestionActivity) this.activity).getRemoveImageButton().setVisibility(8);
                return;
            case 1:
                // Configure the image picker with fixed limits and launch it
                e.g.c.a.b.a picker = e.g.c.a.b.a_4.a((AskQuestionActivity) this.activity);
                picker.f = true;
                picker.i = 1024 * 1024L;
                picker.g = 800;
                picker.h = 800;
                picker.a();
                return;
            case 2:
                AskQuestionActivity askQuestionActivity = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity, view);
                return;
            case 3:
                AskQuestionActivity askQuestionActivity2 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity2, view);
                return;
            case 4:
                AskQuestionActivity askQuestionActivity3 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity3, view);
                return;
            case 5:
                AskQuestionActivity askQuestionActivity4 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity4, view);
                return;
            case 6:
                AskQuestionActivity askQuestionActivity5 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity5, view);
                return;
            case 7:
                AskQuestionActivity askQuestionActivity6 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity6, view);
                return;
            case 8:
                AskQuestionActivity askQuestionActivity7 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity7, view);
                return;
            case 9:
                AskQuestionActivity askQuestionActivity8 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity8, view);
                return;
            case 10:
                AskQuestionActivity askQuestionActivity9 = (AskQuestionActivity) this.activity;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AskQuestionActivity.onSubjectSelected(askQuestionActivity9, view);
                return;
            default:
                throw null;
        }
    }

    public AskQuestionClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }
}
