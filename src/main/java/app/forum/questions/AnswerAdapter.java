/*
 * Feeds a list of Answer objects into a RecyclerView, inflating one answer_item row per answer and
 * filling it with the answer text, the answerer's name and, when the answer has an attachment URL,
 * an image loaded with Glide. The adapter keeps the list and Context it was built with and reads
 * them on every bind, so list changes appear only after the RecyclerView is told to rebind.
 * showImageDialog opens a dialog with a zoomable PhotoView of an image and its text, and the
 * listeners attached while binding are built with this adapter.
 */
package app.forum.questions;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.Answer;

import java.util.List;

public final class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {
    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, with positions indexing straight into
     * it, so it must be non-null.
     */
    public List<Answer> answers;

    public AnswerAdapter(List<Answer> items, Context context) {
        this.answers = items;
        this.context = context;
    }

    public int getItemCount() {
        return this.answers.size();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.answer_item, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnswerAdapter.AnswerViewHolder holder, int position) {
        final Answer answer = this.answers.get(position);

        TextView textView = holder.answerText;
        textView.setText(answer.getAnswerText());
        TextView textView1 = holder.answeredByName;
        textView1.setText(answer.getAnsweredByName());
        // TextUtils.isEmpty treats both a null and a zero-length URL as no attachment, so either
        // case hides the image block instead of asking Glide to load nothing.
        if (!TextUtils.isEmpty(answer.getAnswerAttachment())) {
            LinearLayout lytImage = holder.getImageLayout();
            lytImage.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(answer.getAnswerAttachment()).into(holder.answerImageView);
        } else {
            // Rows are recycled, so visibility has to be set on every bind; without this branch a
            // row that once showed an image would keep the old image block.
            holder.getImageLayout().setVisibility(View.GONE);
        }
        // The listener is set whether or not the block is visible, but a GONE view takes no taps,
        // so it only acts for answers with an attachment.
        holder.getImageLayout().setOnClickListener(new AnswerClickListener(this, answer));
        holder.itemView.setOnClickListener(new AnswerItemClickListener(this));
    }

    /**
     * Builds a new Dialog on each call from the adapter's Context, which therefore has to be one
     * that can host a dialog window, such as an Activity.
     */
    public final void showImageDialog(String image_url, String answerText) {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.answer_image_zoomed);
        TextView textView = (TextView) dialog.findViewById(R.id.txtQuestion);
        PhotoView photoView = (PhotoView) dialog.findViewById(R.id.photo_view);
        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.bt_close);
        textView.setText(answerText);
        Glide.with(this.context).load(image_url).into(photoView);
        imageButton.setOnClickListener(new AnswerImageDismissListener(dialog));
        dialog.show();
    }

    /**
     * Looks up each row's views once, when the row is created, so binding does not repeat
     * findViewById; imageLayout wraps the attachment image and is the view that onBindViewHolder
     * shows, hides and makes clickable.
     */
    public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView answerText;
        /**
         * Redeclares the superclass's itemView; the constructor sets it to the same row view it
         * passes to super.
         */
        public final View itemView;
        public LinearLayout getImageLayout() {
            return imageLayout;
        }

        public ImageView answerImageView;
        public TextView answeredByName;

        public LinearLayout imageLayout;

        public AnswerViewHolder(View view) {
            super(view);
            this.itemView = view;
            TextView answer_text = (TextView) view.findViewById(R.id.answer_text);
            this.answerText = answer_text;
            TextView answered_by_name = (TextView) view.findViewById(R.id.answered_by_name);
            this.answeredByName = answered_by_name;
            this.answerImageView = (ImageView) view.findViewById(R.id.image);
            ImageView photoView = (ImageView) view.findViewById(R.id.photo_view);
            this.imageLayout = (LinearLayout) view.findViewById(R.id.lytImage);
        }
    }
}
