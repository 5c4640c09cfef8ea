/*
 * Adapter that shows forum question comments in a RecyclerView, one row per list entry.
 * onCreateViewHolder inflates the comments_item layout and the holder looks up its text views
 * once, so onBindViewHolder only writes the comment text and the commenter's name for the given
 * position.
 */
package app.forum.questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.QuestionComment;

import java.util.List;

public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    public List<QuestionComment> comments;
    public Context context;

    /**
     * The list is stored as passed, not copied, so later changes to it alter what getItemCount and
     * binding report.
     */
    public CommentAdapter(List<QuestionComment> items, Context context) {
        this.comments = items;
        this.context = context;
    }

    public int getItemCount() {
        return this.comments.size();
    }

    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.comments_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        TextView commentText = holder.commentText;
        commentText.setText(comments.get(position).getComment());
        TextView commentByText = holder.commentByText;
        commentByText.setText(comments.get(position).getCommentedByName());
        // Rows get the shared do-nothing listener, so tapping a comment has no effect.
        holder.itemView.setOnClickListener(EmptyClickListener.instance);
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView commentText;
        public final View itemView;

        public TextView commentByText;

        public CommentViewHolder(View view) {
            super(view);
            this.itemView = view;
            TextView nameText = (TextView) view.findViewById(R.id.name);
            this.commentText = view.findViewById(R.id.txtComment);
            this.commentByText = ((TextView) view.findViewById(R.id.txtCommentBy));
        }
    }
}
