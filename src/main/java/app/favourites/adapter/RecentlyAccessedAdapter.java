/*
 * Lists recently accessed items in a RecyclerView, each row showing its name and a rounded-square
 * letter badge, with a fade-in the first time a row appears further down than before. Tapping a
 * row runs RecentlyAccessedClickListener with the row's bind-time position, and the listener reads
 * the same items list to open the material.
 */
package app.favourites.adapter;

import android.content.Context;
import android.graphics.drawable.shapes.RoundRectShape;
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
import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;


import java.util.List;

public final class RecentlyAccessedAdapter extends RecyclerView.Adapter {
    public boolean animateItems;
    /**
     * Starts at -1 so the first bound row, position 0, counts as new and animates.
     */
    public int lastAnimatedPosition;
    public Context context;

    public List<RecentlyAccessedItem> items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentlyAccessedAdapter.RecentlyAccessedViewHolder viewHolder = (RecentlyAccessedAdapter.RecentlyAccessedViewHolder)holder;
        RecentlyAccessedItem item = this.items.get(position);
        // The name must be non-empty, or charAt(0) throws.
        char firstLetter = (this.items.get(position).getName()).charAt(0);
        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.withBorder(2);
        // Corner radius for the badge, truncated to the int 10 that buildRoundRect takes.
        float radius = 10;
        // The colour is random on each bind, so a recycled row may get a different colour.
        TextDrawable drawable = builder.buildRoundRect("" + Character.toUpperCase(firstLetter), ColorGenerator.MATERIAL.getRandomColor(), (int) radius);

         viewHolder.letterIcon.setImageDrawable(drawable);

        TextView nameV = viewHolder.nameView;
        nameV.setText(this.items.get(position).getName());
        View itemView = viewHolder.rootView;
        // Each position animates once while scrolling down; positions at or below the furthest
        // animated one are shown without animation.
        if (position > this.lastAnimatedPosition) {
            ItemAnimation.animate(itemView, this.animateItems ? position : -1, ItemAnimation.FADE_IN);
            this.lastAnimatedPosition = position;
        }

        // The position is fixed at bind time, and the listener uses it to index items when the row
        // is tapped.
        viewHolder.rootView.setOnClickListener((View.OnClickListener)(new RecentlyAccessedClickListener(this, position)));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.recently_accessed_item_list, parent, false);
        return (RecyclerView.ViewHolder)(new RecentlyAccessedAdapter.RecentlyAccessedViewHolder(view));
    }

    public RecentlyAccessedAdapter(List<RecentlyAccessedItem> items, Context context) {
        super();
        this.lastAnimatedPosition = -1;
        this.animateItems = true;
        this.items = items;
        this.context = context;
    }

    public static final class RecentlyAccessedViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public TextView nameView;

        public ImageView letterIcon;


        /**
         * Only the root, name and letter icon views are kept in fields for binding.
         */
        public RecentlyAccessedViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameView = (TextView) view.findViewById(ViewIds.name);
            TextView descView = (TextView) view.findViewById(ViewIds.desc);
            ImageView bookMarkView = (ImageView) view.findViewById(ViewIds.bookmark);
            ImageView moreView = (ImageView) view.findViewById(ViewIds.more_items);
            this.letterIcon = (ImageView) view.findViewById(ViewIds.imageView);
        }

    }
}
