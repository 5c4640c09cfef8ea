/*
 * Shows a more-options popup for an offline material row. When its Remove entry is picked, it asks
 * for confirmation before telling the adapter to remove the item. The item and its position are
 * captured at construction and both are handed to removeItem, so they must still match when Yes is
 * tapped.
 */
package app.favourites.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.OfflineMaterials;

import androidx.appcompat.widget.PopupMenu;

public final class OfflineMenuClickListener implements View.OnClickListener {

    public final OfflineMaterialsAdapter adapter;
    public final OfflineMaterials item;
    public final int position;

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.adapter.context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The entry is matched by its displayed title text, so renaming it in the menu
                // resource stops this branch from running. Any other entry does nothing.
                if ("Remove".equals(menuItem.getTitle().toString())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
                            .setTitle("Remove Item")
                            .setMessage("Are sure you want to remove this offline material ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    adapter.removeItem(item, position);
                                }
                            })
                            .setNegativeButton("No", null)
                            .create();
                    alertDialog.show();
                }

                // Returning true marks every menu click as handled, including titles that matched
                // nothing.
                return true;
            }
        });
        popup.inflate(R.menu.menu_items_more);
        popup.show();
    }

    public OfflineMenuClickListener(OfflineMaterialsAdapter adapter, OfflineMaterials item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
