/*
 * Click handler for a forum list row. It reads the row's entry from the adapter's items at click
 * time and passes it as the group_name extra when starting AuthActivity from the adapter's
 * context.
 */
package app.favourites.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.AuthActivity;

public final class GroupClickListener implements View.OnClickListener {

    public final ForumAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(adapter.context, AuthActivity.class);
        intent.putExtra("group_name", adapter.items.get(this.position));
        adapter.context.startActivity(intent);
    }

    public GroupClickListener(ForumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
