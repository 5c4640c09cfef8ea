/*
 * Opens a popup menu for one favourite row when its view is clicked. The adapter, the favourite
 * and the row position are fixed at construction, and this listener is handed to the menu item
 * handler so it can reach all three.
 */
package app.favourites.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.Favourites;

public final class FavouriteMenuClickListener implements View.OnClickListener {

    public final FavouriteAdapter adapter;
    public final Favourites favourite;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The popup is built with the adapter's context and anchored to the clicked view, so it
        // appears next to that row.
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, view);

        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.inflate(R.menu.menu_items_more);

        popupMenu.show();
    }

    public FavouriteMenuClickListener(FavouriteAdapter adapter, Favourites favourite, int position) {
        this.adapter = adapter;
        this.favourite = favourite;
        this.position = position;
    }

}
