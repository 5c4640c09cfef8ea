/*
 * Shows saved offline materials in a RecyclerView list and lets a row be deleted from both the
 * local database and the download folder. The adapter binds rows straight from the items list it
 * is given, so removals made in removeItem change the caller's list directly. Binding builds a
 * letter badge, a "Saved on" label from the stored timestamp, and click listeners that hold the
 * row's position at bind time. Deletion does its database and file work on an IO thread, then
 * edits the list and notifies the RecyclerView back on the main thread.
 */
package app.favourites.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.db.OfflineMaterialsDao;
import app.ids.ViewIds;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.OfflineMaterials;

import downloader.Downloader;
import downloader.request.DeleteBuilder;


import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class OfflineMaterialsAdapter extends RecyclerView.Adapter {
    /**
     * When true the row animation receives the row position; when false it receives -1.
     */
    public boolean animateItems;
    /**
     * Highest position animated so far; the constructor sets it to -1 so row 0 animates on its
     * first bind.
     */
    public int lastAnimatedPosition;
    public Context context;

    public List<OfflineMaterials> items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfflineMaterialsAdapter.OfflineViewHolder viewHolder = (OfflineMaterialsAdapter.OfflineViewHolder)holder;
        TextView textView = viewHolder.name;
        textView.setText(this.items.get(position).getName());
        OfflineMaterials material = this.items.get(position);
        // The name must be non-empty, because charAt(0) throws on an empty string.
        char firstLetter = this.items.get(position).getName().charAt(0);
        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.withBorder(2);
        // A new random Material colour is picked on every bind, so a row's badge colour can change
        // when it scrolls away and is bound again.
        viewHolder.letterIcon.setImageDrawable(builder.buildRound("" + Character.toUpperCase(firstLetter), ColorGenerator.MATERIAL.getRandomColor()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("E, dd MMM ");
        Date savedDate;
        try {
            // The stored date must match yyyy-MM-dd HH:mm:ss; any other text makes parse fail, and
            // the ParseException leaves bind unchecked through rethrow.
            savedDate = formatter.parse(this.items.get(position).getAddedAtDate());
        } catch (ParseException e) {
            throw rethrow(e);
        }
        textView = viewHolder.added_on;
        StringBuilder sb = new StringBuilder();
        sb.append("Saved on ");
        // The E, dd MMM pattern keeps only the weekday, day and short month, dropping the year and
        // time, and its trailing space ends up in the label.
        sb.append(formatter2.format(savedDate));
        textView.setText(sb.toString());
        TextView descView = viewHolder.desc;
        descView.setText(material.getDesc());
        // The position is fixed now, so if rows shift without a rebind the listener keeps the old
        // index.
        viewHolder.more.setOnClickListener(new OfflineMenuClickListener(this, material, position));
        View itemView = viewHolder.itemView;
        // A row animates only the first time it appears beyond the furthest position seen, so
        // scrolling back up shows rows without replaying the fade.
        if (position > this.lastAnimatedPosition) {
            ItemAnimation.animate(itemView, this.animateItems ? position : -1, ItemAnimation.FADE_IN);
            this.lastAnimatedPosition = position;
        }

        viewHolder.itemView.setOnClickListener(new OfflineItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.offline_item_list, parent, false);
        return new OfflineMaterialsAdapter.OfflineViewHolder(view);
    }

    public OfflineMaterialsAdapter(List<OfflineMaterials> items, Context context) {
        super();
        this.lastAnimatedPosition = -1;
        this.animateItems = true;
        this.items = items;
        this.context = context;
    }

    /**
     * Deletes the database row by id and the file named by getFile() from the materials directory,
     * both inside one Completable on Schedulers.io(); an exception there goes to the error
     * consumer, which only logs and toasts and leaves the list unchanged.
     */
    public final void removeItem(final OfflineMaterials offlinematerial, final int position) {
        try {
            Completable.fromAction(new Action(){

                @Override
                public final void run() {
                    OfflineMaterialsDao offlineMaterialsDao = AppDatabase.Companion.getInstance(context).offlineMaterialsDao();
                    offlineMaterialsDao.remove(offlinematerial.getId());
                    DeleteBuilder fileToDelete = Downloader.delete(context);
                    fileToDelete.dirName = "materials";
                    fileToDelete.type = 1;
                    fileToDelete.delete(offlinematerial.getFile());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action(){

                        @Override
                        public final void run() {
                            Log.e("Success", "");
                            // The item is looked up again instead of trusting a bound index,
                            // because other removals may have shifted it; if it is no longer
                            // present, nothing is shown or removed.
                            int current = items.indexOf(offlinematerial);
                            if (current < 0) {
                                return;
                            }
                            Toast.makeText(context, offlinematerial.getName() + "  removed successfully", Toast.LENGTH_SHORT)
                                    .show();
                            items.remove(current);
                            notifyItemRemoved(current);
                            // Rebinds the rows from the removed index onward so their click
                            // listeners get their new positions.
                            notifyItemRangeChanged(current,items.size());
                        }
                    }, new Consumer<Throwable>(){

                        @Override
                        public void accept(Throwable error) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Saving to db ");
                            sb.append(error.getMessage());
                            Log.e("Error ", sb.toString());
                            Toast.makeText(context, offlinematerial.getName() + "  not removed.Try later", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error ", "Deleting file " + e.getMessage());
        }
    }

    // Rethrows a checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }

    public static final class OfflineViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that the base class keeps as itemView.
         */
        public final View itemView;
        public TextView name;
        public TextView added_on;
        public ImageView more;
        public TextView desc;
        public ImageView letterIcon;

        public OfflineViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.name = (TextView) view.findViewById(ViewIds.name);
            this.more = (ImageView) view.findViewById(ViewIds.more);
            this.desc = (TextView) view.findViewById(R.id.desc);
            this.letterIcon = (ImageView) view.findViewById(ViewIds.imageView);
            this.added_on = (TextView) view.findViewById(ViewIds.added_on);
        }
    }
}
