/*
 * Binds a list of Questions into question_item rows of a RecyclerView, showing the question text,
 * subject name, asker, answer and comment counts, an optional image loaded with Glide, and an
 * "asked ... ago" label computed from the createdAt string. Taps on the comment, answer and image
 * areas go to listeners built with an action code, this adapter and the question. The Context and
 * QuestionListActivity fields are public because QuestionClickListener reads them back from the
 * adapter to start an activity or show a sheet. showQuestionImage opens a zoomable dialog of a
 * question's image with close, answer and comment buttons.
 */
package app.forum.questions;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.Answer;
import com.zenvetra.kcserevision_app.models.QuestionComment;
import com.zenvetra.kcserevision_app.models.Questions;
import com.zenvetra.kcserevision_app.models.Subject;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionListActivity;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public final class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    public List<Questions> questions;

    public Context context;
    /**
     * Kept so QuestionClickListener can reach its support FragmentManager when it shows the
     * comments sheet.
     */
    public QuestionListActivity activity;

    public QuestionAdapter(List<Questions> items, Context context, QuestionListActivity activity) {
        this.questions = items;
        this.context = context;
        this.activity = activity;
    }

    public int getItemCount() {
        return this.questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.question_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionAdapter.QuestionViewHolder holder, int position) {
        final Questions question = this.questions.get(position);

        // The likes row is hidden on every bind, so no question ever shows it.
        holder.likesLayout.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(NoopClickListener.instance);
        holder.commentLayout.setOnClickListener(new unnamed.QuestionClickListener(0, this, question));
        holder.answerLayout.setOnClickListener(new unnamed.QuestionClickListener(1, this, question));
        if (!TextUtils.isEmpty(question.getQuizAttachment())) {
            LinearLayout lytImage = holder.imageLayout;
            lytImage.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(question.getQuizAttachment()).into(holder.imageView);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        holder.imageLayout.setOnClickListener(new unnamed.QuestionClickListener(2, this, question));
        TextView txtAnswers = holder.answersCountText;
        // answers_count is a format string taking one argument; the count goes in a one-element
        // array, and getAnswers and getComments must return non-null lists because size() is
        // called on each.
        Object[] objArr = new Object[1];
        List<Answer> answers = question.getAnswers();
        objArr[0] = answers.size();
        txtAnswers.setText(context.getString(R.string.answers_count, objArr));
        TextView txtquestion = holder.questionText;
        txtquestion.setText(question.getQuizText());
        TextView txtComments = holder.commentsCountText;
        Object[] objArr2 = new Object[1];
        List<QuestionComment> comments = question.getComments();
        objArr2[0] = Integer.valueOf(comments.size());
        txtComments.setText(context.getString(R.string.comments_count, objArr2));
        TextView txtSubject = holder.subjectName;
        // getSubject must return non-null, or reading the name throws here.
        Subject subject = question.getSubject();
        txtSubject.setText(subject.getName());
        TextView textView = holder.answeredByName;
        textView.setText(question.getAskedByName());
        TextView textView2 = holder.timeText;
        Object[] objArr3 = new Object[1];
        // createdAt must match yyyy-MM-dd HH:mm:ss; SimpleDateFormat reads it in the device's
        // default time zone, and a string it cannot parse raises ParseException.
        String dt = question.getCreatedAt();
        String str = "EE dd-MM-yy";
        String str2 = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format1 = new SimpleDateFormat(str2);
        String temp = "";
        try {
            Date date_of_record = format1.parse(dt);
            // Elapsed time since the question was asked, split into days, hours, minutes and seconds
            long diff_in_mils = new Date().getTime() - date_of_record.getTime();
            // Index 1 of times gets the hours left within the current day (i is whole hours, Days
            // is i / 24). Example: 90,061,000 ms gives 90,061 s, i = 25, Days = 1, remainder hour
            // 1, minutes 1, seconds 1.
            int seconds = (int) (diff_in_mils / 1000);
            int i = seconds / 3600;
            int Days = i / 24;
            int minutes = (seconds % 3600) / 60;
            int seconds2 = seconds % 60;
            ArrayList times = new ArrayList();
            times.add(0, Integer.valueOf(Days));
            times.add(1, Integer.valueOf(i - (Days * 24)));
            times.add(2, Integer.valueOf(minutes));
            times.add(3, Integer.valueOf(seconds2));
            String str3 = " Hour ";
            String str4 = " Hours ";
            String str5 = " Minutes ";
            String str6 = " Day ";
            String str7 = " Days ";
            String str8 = " Seconds ";
            // Units are tried from days downward, and the first branch that matches writes the
            // whole label into temp.
            if (((Number) times.get(0)).intValue() > 0) {
                int numberDays = ((Number) times.get(0)).intValue();
                if (numberDays <= 30) {
                    if (numberDays == 1) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.valueOf(numberDays));
                        sb.append(str6);
                        temp = sb.toString();
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(String.valueOf(numberDays));
                        sb2.append(str7);
                        temp = sb2.toString();
                    }
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    // Past 30 days the count is shown in whole 30-day months, rounded down: 75
                    // days gives floor(2.5) = 2, so "2 months".
                    sb3.append(String.valueOf((int) Math.round(Math.floor(((double) numberDays) / 30))));
                    sb3.append(" months");
                    temp = sb3.toString();
                }
            } else if (((Number) times.get(1)).intValue() - 3 > 0 && ((Number) times.get(1)).intValue() - 3 <= 24) {
                int numberHours = ((Number) times.get(1)).intValue() - 3;
                if (numberHours == 1) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(String.valueOf(numberHours));
                    sb4.append(str3);
                    temp = sb4.toString();
                } else {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(String.valueOf(numberHours));
                    sb5.append(str4);
                    temp = sb5.toString();
                }
            } else if (((Number) times.get(2)).intValue() > 0 && ((Number) times.get(2)).intValue() <= 60) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(String.valueOf(((Number) times.get(2)).intValue()));
                sb6.append(str5);
                temp = sb6.toString();
            } else if (((Number) times.get(3)).intValue() <= 0 || ((Number) times.get(3)).intValue() > 60) {
                SimpleDateFormat sdf = new SimpleDateFormat(str2);
                temp = new SimpleDateFormat(str).format(sdf.parse(dt));
            } else {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(String.valueOf(((Number) times.get(3)).intValue()));
                sb7.append(str8);
                temp = sb7.toString();
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        objArr3[0] = temp;
        textView2.setText(context.getString(R.string.asked_time_ago, objArr3));
    }

    /**
     * The answer button uses action 0, which starts QuestionAnswerActivity, and the comment button
     * uses action 1, which shows the comments sheet; neither listener dismisses the dialog, so it
     * stays behind what they open.
     */
    public final void showQuestionImage(Questions questions) {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.question_image_zoomed);
        TextView textView = (TextView) dialog.findViewById(R.id.txtQuestion);
        PhotoView photoView = (PhotoView) dialog.findViewById(R.id.photo_view);
        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.bt_close);
        Button answerButton = (Button) dialog.findViewById(R.id.btnAnswer);
        Button commentButton = (Button) dialog.findViewById(R.id.btnComment);
        textView.setText(questions.getQuizText());
        Glide.with(this.context).load(questions.getQuizAttachment()).into(photoView);
        imageButton.setOnClickListener(new QuestionImageDismissListener(dialog));
        answerButton.setOnClickListener(new QuestionClickListener(0, this, questions));
        commentButton.setOnClickListener(new QuestionClickListener(1, this, questions));
        dialog.show();
    }

    /**
     * Looks up every row view once, in the constructor, and onBindViewHolder reads these fields on
     * each bind.
     */
    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public ImageView imageView;
        public TextView questionText;
        public TextView subjectName;
        public TextView answersCountText;
        public TextView commentsCountText;
        public TextView answeredByName;
        public LinearLayout likesLayout;
        public LinearLayout commentLayout;
        public TextView timeText;
        public LinearLayout answerLayout;
        public LinearLayout imageLayout;

        public QuestionViewHolder(View view) {
            super(view);
            this.itemView = view;
            TextView topic = (TextView) view.findViewById(R.id.topic);
            this.questionText = (TextView) view.findViewById(R.id.txtQuestion);
            this.subjectName = (TextView) view.findViewById(R.id.txtSubjectName);
            this.commentsCountText = (TextView) view.findViewById(R.id.txtComments);
            this.timeText = (TextView) view.findViewById(R.id.txtTime);
            this.answeredByName = (TextView) view.findViewById(R.id.txtAnsweredByName);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.likesLayout = (LinearLayout) view.findViewById(R.id.lytLikes);
            this.commentLayout = (LinearLayout) view.findViewById(R.id.lytComment);
            this.answerLayout = (LinearLayout) view.findViewById(R.id.lytAnswer);
            this.answersCountText = (TextView) view.findViewById(R.id.txtAnswersCount);
            this.imageLayout = (LinearLayout) view.findViewById(R.id.lytImage);
        }
    }
}
