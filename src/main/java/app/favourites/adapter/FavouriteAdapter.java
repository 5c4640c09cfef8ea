/*
 * Binds a list of Favourites records to RecyclerView rows. onCreateViewHolder inflates the row
 * layout and caches its child views in a FavouriteViewHolder. onBindViewHolder fills in the name,
 * a round initial badge and the description, then wires the bookmark, row and more buttons to
 * listener objects that keep a reference back to this adapter. Those listeners read the shared
 * context and favourites fields by position, and the removal flow edits the list in place.
 * lastPosition and animate decide which rows animate as they first appear.
 */
package app.favourites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.Favourites;


import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FavouriteAdapter extends RecyclerView.Adapter {

    /**
     * Used here for inflation, and by the listeners for toasts, popup menus, dialogs and starting
     * activities.
     */
    public Context context;

    /**
     * Backing list; getItemCount returns its size, and the removal flow removes entries from it
     * directly and then notifies this adapter.
     */
    public List<Favourites> favourites;


    @Override
    public int getItemCount() {
        return this.favourites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning a FavouriteViewHolder for every view
        // type.
        FavouriteViewHolder vh = (FavouriteViewHolder) holder;

        Intrinsics.checkParameterIsNotNull(vh, "holder");

        TextView nameText = vh.nameText;
        Intrinsics.checkExpressionValueIsNotNull(nameText, "holder.name");
        nameText.setText(this.favourites.get(position).getName());

        Favourites favourite = this.favourites.get(position);

        // The badge letter is the name's first character, upper-cased, so "biology" gives "B"; an
        // empty name throws StringIndexOutOfBoundsException here.
        char initial = Character.toUpperCase((favourites.get(position).getName()).charAt(0));

        ColorGenerator generator = ColorGenerator.MATERIAL;
        Intrinsics.checkExpressionValueIsNotNull(generator, "generator");
        // A new random palette colour is picked on every bind, so a rebound or recycled row can
        // change colour.
        int color = generator.getRandomColor();

        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.withBorder(2);
        // The badge is round with a border thickness of 2, and the initial is turned into a
        // one-character string.
        TextDrawable drawable = builder.buildRound("" + initial, color);
        ImageView imageView = vh.imageView;
        imageView.setImageDrawable(drawable);

        TextView descText = vh.descText;
        Intrinsics.checkExpressionValueIsNotNull(descText, "holder.desc");
        descText.setText(favourite.getDesc());

        // Each bind attaches new listeners that capture the current position, replacing any left
        // from the view's earlier use.
        vh.bookmarkButton.setOnClickListener(new BookmarkClickListener(this, position, vh));

        View itemView = vh.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // A row animates only the first time a higher position is bound. Starting from -1, binding
        // 0, 1 and 2 animates each and leaves lastPosition at 2, so scrolling back to 1 does not
        // animate it again.
        if (position > this.lastPosition) {
            // When animate is false, -1 is passed in place of the position.
            ItemAnimation.animate(itemView, this.animate ? position : -1, ItemAnimation.FADE_IN);
            this.lastPosition = position;

        }

        vh.root.setOnClickListener(new OpenMaterialClickListener(this, position));

        vh.moreButton.setOnClickListener(new FavouriteMenuClickListener(this, favourite, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(this.context);

        View view = inflater.inflate(R.layout.favourite_item_list, parent, false);

        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…t,\n                false)");

        return new FavouriteAdapter.FavouriteViewHolder(view);

    }

    /**
     * Holds one inflated row's child views, looked up once, so later binds do not search the
     * layout again.
     */
    public static final class FavouriteViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView imageView, bookmarkButton, moreButton;
        public TextView descText;
        public final View root;

        public FavouriteViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");

            // root is the whole row view; its click listener opens the material.
            this.root = view;
            View found = view.findViewById(ViewIds.name);
            this.nameText = (TextView) found;
            found = view.findViewById(ViewIds.imageView);
            this.imageView = (ImageView) found;

            found = view.findViewById(ViewIds.bookmark);
            this.bookmarkButton = (ImageView) found;

            found = view.findViewById(ViewIds.more);
            this.moreButton = (ImageView) found;

            found = view.findViewById(R.id.desc);
            this.descText = (TextView) found;
        }
    }

    public boolean animate;
    /**
     * Starts at -1 so that position 0 counts as new on the first bind.
     */
    public int lastPosition;


    public FavouriteAdapter(List<Favourites> items, Context context) {
        super();

        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.favourites = items;
        this.context = context;

        this.lastPosition = -1;
        this.animate = true;
    }
}
