/*
 * Bottom sheet that lists the comments on one question and lets the user post a new one.
 * onCreateDialog inflates the layout, binds the views, wires the submit and close buttons and
 * loads the comments; onStart then collapses the sheet. Posting sends the comment with the stored
 * user id and name. On success it announces the comment to the FCM topic named by the topic field
 * and reloads the list. Expanding and collapsing the sheet swaps which of the app bar and the
 * profile header gets the action-bar height.
 */
package app.ralvitix.comments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.forum.model.Data;
import com.zenvetra.kcserevision_app.forum.model.Notification;
import com.zenvetra.kcserevision_app.models.QuestionComment;

import app.forum.questions.CommentAdapter;
import app.network.ApiService;
import app.network.FcmApiService;

import app.ralvitix.SaveSharedPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizCommentsSheet extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateDialog, which the dialog fragment lifecycle runs before onStart uses it.
     */
    public BottomSheetBehavior sheetBehavior;
    public AppBarLayout appBar;
    public LinearLayout profileLayout;
    public TextView noCommentsText;
    public RecyclerView commentsList;
    public EditText commentInput;
    public ImageButton submitButton;
    public ProgressBar progressBar;
    /**
     * loadComments parses questionId with Integer.parseInt, so it must hold decimal digits before
     * the dialog is created. topic is the bare topic name, and sendCommentNotification adds the
     * /topics/ prefix.
     */
    public String questionId,topic;


    @Override
    public void onStart() {
        super.onStart();

        // Each time the sheet starts, it is put back in the collapsed state.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Fetches the comments for questionId and builds a new adapter on every non-empty response. A
     * reload after posting therefore rebuilds the list from the server's copy.
     */
    public final void loadComments(){
        progressBar.setVisibility(View.VISIBLE);
        ApiService.factory.getApi().getQuestionComments(Integer.parseInt(questionId)).enqueue(new Callback<List<QuestionComment>>() {
            @Override
            public void onResponse(Call<List<QuestionComment>> call, Response<List<QuestionComment>> response) {
                // Skips all view updates if the sheet was dismissed before the response arrived.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful()){
                    // An empty list keeps whatever adapter is already set and only shows the
                    // placeholder text.
                    if(response.body().isEmpty()){
                        noCommentsText.setVisibility(View.VISIBLE);
                    }else{
                        CommentAdapter commentAdapter=new CommentAdapter(response.body(),getActivity());
                        commentsList.setAdapter(commentAdapter);
                        noCommentsText.setVisibility(View.GONE);
                    }
                }else{
                    noCommentsText.setVisibility(View.VISIBLE);
                    // The placeholder text view doubles as the error message for a non-successful
                    // response.
                    noCommentsText.setText("Oops!Something went wrong while loading the chats");

                }
                progressBar.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(Call<List<QuestionComment>> call, Throwable t) {
                // Network failures reuse the same text view for the connection message.
                noCommentsText.setVisibility(View.VISIBLE);
                noCommentsText.setText("Oops!Check your internet connection");
                Log.e("Comments", "onFailure: " + t.getMessage());
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Reassigning the layout params makes the view request a new layout with the changed height.
     */
    public final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, or 0 if the theme lacks it. The
     * TypedArray comes from a shared pool, so it is recycled after one read.
     */
    public static int getActionBarHeight(QuizCommentsSheet commentsSheet) {
        TypedArray attributes = commentsSheet.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) attributes.getDimension(0, 0.0F);
        attributes.recycle();
        return height;
    }

    /**
     * Height 0 removes the view's space without changing its visibility, so setViewHeight can
     * restore it later.
     */
    public final void collapseView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    public final void sendCommentNotification(String topic, String body) {
        // Builds the FCM topic path; for example, topic "biology" becomes "/topics/biology".
        topic = "/topics/" + topic;

        Call<Void> notificationCall = FcmApiService.factory.getApi()
                .sendNotification(new Notification(new Data("Question Commented", "quiz_answered", SaveSharedPreference.getUserId(getActivity()), SaveSharedPreference.getUserName(getActivity()), body), topic),
                        "key=YOUR_FCM_SERVER_KEY",
                        "application/json");
        // The response is ignored either way, so a failed notification is never shown to the user.
        notificationCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a blocking progress dialog and posts the comment with the user id and name stored in
     * SaveSharedPreference. Every callback path dismisses the dialog, including when the sheet is
     * no longer added.
     */
    public final void postComment(String comment, String questionId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Posting Comment");
        progressDialog.setMessage("Posting your comment, kindly wait ...");
        progressDialog.show();
        String registrationNumber = SaveSharedPreference.getUserId(getActivity());
        String name = SaveSharedPreference.getUserName(getActivity());
        QuestionComment questionComment = new QuestionComment(comment, Integer.parseInt(questionId), registrationNumber, name);
        ApiService.factory.getApi()
                .postQuestionComment("application/json", "application/json", questionComment)
                .enqueue(new Callback<QuestionComment>() {
                    @Override
                    public void onResponse(Call<QuestionComment> call, Response<QuestionComment> response) {
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        // Order on success: confirm, notify the topic, reload the list, then clear
                        // the input. The typed text is only removed after the server accepted it.
                        if (response.isSuccessful()) {
                            showToast(QuizCommentsSheet.this, "Your comment posted successfully!");
                            sendCommentNotification(topic,"Your question has been commented by " + SaveSharedPreference.getUserName(getActivity())+ " Check");
                            loadComments();
                            commentInput.setText("");
                        } else {
                            showToast(QuizCommentsSheet.this, "Oops!Something went wrong.Try again");
                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Call<QuestionComment> call, Throwable t) {
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        showToast(QuizCommentsSheet.this, "Oops!Something went wrong.Check your internet connection");
                        progressDialog.dismiss();

                    }
                });


    }

    @SuppressLint({"RestrictedApi", "InflateParams"})
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Starts from the base BottomSheetDialog and replaces its content with the comments
        // layout.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        View view = View.inflate(getContext(), R.layout.fragment_quiz_comments, null);
        dialog.setContentView(view);
        // The behavior belongs to the sheet container that setContentView placed the view in, so
        // it can only be fetched after that call.
        sheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        sheetBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        appBar = view.findViewById(R.id.app_bar_layout);
        profileLayout = view.findViewById(R.id.lyt_profile);
        commentsList=view.findViewById(R.id.recyclerView);
        noCommentsText=view.findViewById(R.id.txtNoComments);
        submitButton=view.findViewById(R.id.btnSubmit);
        commentInput=view.findViewById(R.id.edt_comment);
        progressBar=view.findViewById(R.id.progressBar);
        commentsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment=commentInput.getText().toString();
                // Only a zero-length comment is rejected; a comment of spaces alone is posted.
                if(comment.isEmpty()){
                    showToast(QuizCommentsSheet.this, "Enter your comment on this question");
                }else{
                    postComment(commentInput.getText().toString(),questionId);
                }
            }
        });
        // Comments start loading once the views are bound, before the sheet is shown.
        loadComments();
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Expanded: show the app bar and hide the profile header; collapsed: show the header again
                switch (i) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        setViewHeight(appBar, getActionBarHeight(QuizCommentsSheet.this));
                        collapseView(profileLayout);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        collapseView(appBar);
                        setViewHeight(profileLayout, getActionBarHeight(QuizCommentsSheet.this));
                        break;
                    // Swiping the sheet fully away dismisses the fragment rather than leaving an
                    // empty dialog behind.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        dismiss();
                        break;

                }
            }
        });
        ImageButton btClose=view.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Takes the sheet explicitly and uses its activity as the toast context.
     */
    public static void showToast(QuizCommentsSheet commentsSheet, String message) {
        Toast.makeText(commentsSheet.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
