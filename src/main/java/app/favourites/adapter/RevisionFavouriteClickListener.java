/*
 * Click handler that passes the row's RevisionItem to the adapter's addToFavourites. The item is
 * fixed at construction rather than looked up by position.
 */
package app.favourites.adapter;

import android.view.View;

import com.zenvetra.kcserevision_app.models.RevisionItem;

public final class RevisionFavouriteClickListener implements View.OnClickListener {
    public final RevisionAdapter adapter;

    public final RevisionItem item;

    @Override
    public final void onClick(View it) {
        this.adapter.addToFavourites(item);
    }

    public RevisionFavouriteClickListener(RevisionAdapter adapter, RevisionItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
