/*
 * Binds a list of forum names to RecyclerView rows. Each row shows the name, a description built
 * from it, and an icon tinted with a random palette colour. A row animates in the first time a
 * higher position is bound. Row clicks go to a GroupClickListener that is given this adapter and
 * the bound position. The kind of animation is fixed at construction to ItemAnimation.BOTTOM_UP
 * and is used for every row.
 */
package app.favourites.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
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


import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ForumAdapter extends RecyclerView.Adapter {

    /**
     * Passed to ItemAnimation for every row; it is set once, in the constructor.
     */
    public final int animationType;
    public List<String> items;
    public Context context;

    @Override
    public int getItemCount() {

        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumViewHolder vh = (ForumViewHolder)holder;
        Intrinsics.checkParameterIsNotNull(vh, "holder");

        TextView text = vh.nameText;
        Intrinsics.checkExpressionValueIsNotNull(text, "holder.name");
        text.setText(this.items.get(position));
        text = vh.descText;
        Intrinsics.checkExpressionValueIsNotNull(text, "holder.desc");
        StringBuilder description = new StringBuilder();
        // Example: the item "Chemistry" shows "Chemistry discussion forum.Post discuss and learn".
        text.setText(description.append(this.items.get(position)).append(" discussion forum.Post discuss and learn").toString());

        ColorGenerator generator = ColorGenerator.MATERIAL;
        Intrinsics.checkExpressionValueIsNotNull(generator, "generator");
        // A new random colour is chosen on every bind, so a rebound row can change its tint.
        int color = generator.getRandomColor();

        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.withBorder(2);
        builder.buildRound( "",  color);

        ImageView imageView = vh.imageView;
        // SRC_IN keeps the icon's shape but paints its opaque pixels in the chosen colour.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        View itemView = vh.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");


        // lastPosition only rises. With lastPosition 4, binding 3 skips the animation, while
        // binding 5 animates and raises lastPosition to 5.
        if (position > this.lastPosition) {
            // When animate is false, -1 is passed in place of the position.
            ItemAnimation.animate(itemView, this.animate ? position : -1, this.animationType);
            this.lastPosition = position;
        }

        // A new listener is attached on each bind, capturing the position at that moment.
        vh.root.setOnClickListener(new GroupClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.forum_chat_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…t,\n                false)");
        return new ForumViewHolder(view);
    }

    /**
     * Caches the name, description and icon views of one inflated row.
     */
    public static final class ForumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;
        public ImageView imageView;
        public final View root;

        public ForumViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");

            this.root = view;
            View found = view.findViewById(ViewIds.name);
            this.nameText = (TextView)found;
            found = view.findViewById(ViewIds.desc);
            this.descText = (TextView)found;
            found = view.findViewById(ViewIds.imageView2);
            this.imageView = (ImageView)found;
        }
    }

    /**
     * -1 before any bind, so position 0 counts as new.
     */
    public int lastPosition;
    public boolean animate;

    public ForumAdapter(List<String> items, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.items = items;
        this.context = context;
        this.animationType = ItemAnimation.BOTTOM_UP;
        this.lastPosition = -1;

        this.animate = true;
    }
}
