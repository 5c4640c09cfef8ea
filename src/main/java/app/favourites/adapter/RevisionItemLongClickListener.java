/*
 * Shows a popup menu on a long press of a revision item and sends the chosen action back to the
 * adapter: either saving the item captured at construction for offline use or adding it to
 * favourites.
 */
package app.favourites.adapter;

import android.view.MenuItem;
import android.view.View;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.RevisionItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class RevisionItemLongClickListener implements View.OnLongClickListener {
    public final RevisionAdapter adapter;
    public final RevisionItem revisionItem;

    public RevisionItemLongClickListener(RevisionAdapter adapter, RevisionItem revisionItem) {
        this.adapter = adapter;
        this.revisionItem = revisionItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The popup is anchored to the pressed view and built with the adapter's context.
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Throws if the menu passes a null item.
                Intrinsics.checkExpressionValueIsNotNull(item, "item");
                if (item.getItemId() == R.id.action_save_offline) {
                    adapter.downloadForOffline(revisionItem);
                } else if (item.getItemId() == R.id.action_add_to_favourite) {
                    adapter.addToFavourites(revisionItem);
                }
                // Any other menu id falls through with no action but is still reported as handled.
                return true;
            }
        });
        popupMenu.inflate(R.menu.menu_revision_more);
        popupMenu.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
