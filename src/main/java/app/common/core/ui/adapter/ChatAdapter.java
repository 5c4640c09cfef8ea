/*
 * Shows a list of ChatData rows in a RecyclerView with one of two row layouts. getItemViewType
 * turns each row's type string into a view type, onCreateViewHolder turns that view type into a
 * layout, and onBindViewHolder copies name, text and time into the holder's three TextViews. The
 * adapter keeps the caller's list itself, not a copy, so later edits to that list show once the
 * adapter is notified.
 */
package app.common.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.forum.model.ChatData;

import java.util.List;

// The messages of a group chat: type "1" received, type "2" sent by the user
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private static final int RECEIVED = 1;
    private static final int SENT = 2;

    private final Context context;
    private final List<ChatData> items;

    public ChatAdapter(Context context, List<ChatData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "2" counts as sent; "1", any other value and null all give
        // RECEIVED.
        return "2".equals(items.get(position).getType()) ? SENT : RECEIVED;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain tv_chat_name, tv_chat_text and tv_time, because ChatViewHolder
        // looks up the same three ids whichever layout was inflated.
        int layout = viewType == SENT ? R.layout.chat_item_sent : R.layout.chat_item_received;
        // attachToRoot is false so RecyclerView can add the row itself while it still gets the
        // parent's layout params.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatData chat = items.get(position);
        holder.name.setText(chat.getName());
        holder.text.setText(chat.getText());
        holder.time.setText(chat.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView text;
        final TextView time;

        ChatViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_chat_name);
            text = view.findViewById(R.id.tv_chat_text);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
