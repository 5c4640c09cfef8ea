/*
 * Handles a tap on a favourite row's bookmark icon. It shows a short toast naming the item and
 * switches the icon to a filled star, using the adapter, row position and holder captured when the
 * row was bound.
 */
package app.favourites.adapter;

import android.view.View;
import android.widget.Toast;

import com.zenvetra.kcserevision_app.R;

public final class BookmarkClickListener implements View.OnClickListener {

    public final FavouriteAdapter adapter;
    public final int position;
    public final FavouriteAdapter.FavouriteViewHolder holder;

    @Override
    public final void onClick(View view) {

        Toast.makeText(adapter.context, adapter.favourites.get(position).getName() + " bookmarked successfully", Toast.LENGTH_SHORT).show();
        // Only the icon changes here; the favourites list is not touched.
        holder.bookmarkButton.setImageResource(R.drawable.ic_star_fill);
    }

    public BookmarkClickListener(FavouriteAdapter adapter, int position, FavouriteAdapter.FavouriteViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

}
