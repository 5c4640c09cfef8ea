/*
 * Handles a choice from a favourite row's overflow menu. Only an item titled "Remove" acts: it
 * opens a confirmation dialog whose Yes button hands off to RemoveDialogListener, with this
 * listener as the link back to the row's adapter, favourite and position. No does nothing.
 */
package app.favourites.adapter;

import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final FavouriteMenuClickListener favouriteMenuClickListener;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        Intrinsics.checkExpressionValueIsNotNull(item, "item");

        CharSequence title = item.getTitle();

        // Matching is on the visible title text, so a renamed or translated "Remove" title would
        // no longer start the removal.
        String titleText = title.toString();

        if("Remove".equals(titleText)){
            (new AlertDialog.Builder(this.favouriteMenuClickListener.adapter.context))
                    .setTitle("Remove Favourite Item")
                    .setMessage("Are sure you want to remove this favourite material ?")
                    .setPositiveButton("Yes",
                            new RemoveDialogListener(this))
                    .setNegativeButton("No", null)
                    .create()
                    .show();
        }


        // Returns true for every item, reporting the click as handled even when nothing was done.
        return true;
    }

    public MenuItemClickListener(FavouriteMenuClickListener favouriteMenuClickListener) {
        this.favouriteMenuClickListener = favouriteMenuClickListener;
    }
}
