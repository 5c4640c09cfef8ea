/*
 * Lists revision materials with a favourite star and holds the actions that rows trigger: saving a
 * material for offline use and marking it as a favourite. Binding connects the star, tap and
 * long-press to listener objects that call back into this adapter with the item or its position.
 * downloadForOffline downloads the PDF first and records it in the offline table only after the
 * download succeeds. addToFavourites writes the favourites row and sets the revision row's flag.
 * Database writes run on an IO thread, and their toasts appear on the main thread.
 */
package app.favourites.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.db.FavouritesDao;
import app.db.OfflineMaterialsDao;
import app.db.RevisionDao;
import app.ids.ViewIds;
import app.network.ServerSettings;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.Favourites;
import com.zenvetra.kcserevision_app.models.OfflineMaterials;
import com.zenvetra.kcserevision_app.models.RevisionItem;

import downloader.Downloader;
import downloader.callback.DownloadCallback;
import downloader.request.DownloadBuilder;
import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class RevisionAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Supplied by the caller and used as it is; the positions handed to listeners index into this
     * list.
     */
    public List<RevisionItem> revisionItems;

    @Override
    public int getItemCount() {
        return this.revisionItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RevisionAdapter.RevisionViewHolder viewHolder = (RevisionAdapter.RevisionViewHolder)holder;
        viewHolder.nameView.setText(this.revisionItems.get(position).getName());
        RevisionItem item = this.revisionItems.get(position);
        TextDrawable.Builder builder = (TextDrawable.Builder) TextDrawable.builder();
        builder.withBorder(2);
        // The name must be non-empty, or charAt(0) throws; the badge colour is random on each
        // bind.
        TextDrawable drawable = builder.buildRound("" + Character.toUpperCase(this.revisionItems.get(position).getName().charAt(0)), ColorGenerator.MATERIAL.getRandomColor());

        viewHolder.letterIcon.setImageDrawable(drawable);
        TextView descView = viewHolder.descView;
        descView.setText(item.getDesc());
        // Only a value of exactly 1 shows the filled star; any other value shows the outline.
        if(item.getFavourite() == 1){
            viewHolder.bookMark.setImageResource(R.drawable.ic_star_fill);
        }
        else {
            viewHolder.bookMark.setImageResource(R.drawable.ic_star_border);
        }
        // The item object is captured rather than its position, so the listener acts on this
        // material even if rows later shift.
        viewHolder.bookMark.setOnClickListener(new RevisionFavouriteClickListener(this, item));

        // The tap listener gets the position, while the long-press listener gets the item itself.
        viewHolder.getRootView().setOnClickListener(new RevisionItemClickListener(this, position));
         viewHolder.getRootView().setOnLongClickListener(new RevisionItemLongClickListener(this, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(this.context)
                .inflate(R.layout.revision_item_list, parent, false);

        return new RevisionAdapter.RevisionViewHolder(inflated);
    }

    /**
     * Downloads storage() plus /storage/revision_materials_pdfs/ plus the item's file into the
     * materials directory with type 1; nothing is written to the database unless onSuccess runs.
     */
    public final void downloadForOffline(final RevisionItem revisionItem) {
        DownloadBuilder downloadRequestBuilder=  Downloader.download(context);
        downloadRequestBuilder.url = ServerSettings.storage()+"/storage/revision_materials_pdfs/" + revisionItem.getFile();
        downloadRequestBuilder.dirName = "materials";
        downloadRequestBuilder.type = 1;
        downloadRequestBuilder.enqueue(new DownloadCallback<File>(){

            @Override
            public void onSuccess(DownloadRequest request, ResultValue<File> result) {
                // Both timestamps use the yyyy-MM-dd HH:mm:ss pattern that OfflineMaterialsAdapter
                // parses to show its Saved on label.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = formatter.format(Calendar.getInstance().getTime());
                Calendar cal = Calendar.getInstance();
                // The expiry is seven days after the save time, taken from a second Calendar read
                // made just after the first.
                cal.add(Calendar.DATE, 7);
                // format and expiryDate are computed here, outside the background action, which
                // captures them as effectively final locals.
                String expiryDate = formatter.format(cal.getTime());

                Completable.fromAction(new Action(){

                    @Override
                    public final void run() {
                        OfflineMaterialsDao dao = AppDatabase.Companion.getInstance(context).offlineMaterialsDao();
                        // The stored file is the full download URL rather than the bare file name;
                        // the first and seventh constructor arguments are fixed at 0, and the
                        // revision item's id is passed last.
                        OfflineMaterials offlineMaterials = new OfflineMaterials(0, revisionItem.getName(), ServerSettings.storage()+"/storage/revision_materials_pdfs/" + revisionItem.getFile(),
                                revisionItem.getAnswersFile(),format , revisionItem.getDesc(), 0, expiryDate, revisionItem.getId());
                        dao.insert(offlineMaterials);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action(){

                            @Override
                            public final void run() {

                                Log.e("Success", "");
                                showToast(revisionItem.getName() + " successfully saved for offline view");
                            }
                        }, new Consumer<Throwable>(){

                            @Override
                            public void accept(Throwable error) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("Saving to db ");
                               sb.append(error.getMessage());
                               Log.e("Error ", sb.toString());
                                // Runs on the main thread because of observeOn, so showing a Toast
                                // here is allowed.
                                showToast("Error saving.Try again later");
                            }
                        });
            }

            @Override
            public void onFailure(DownloadRequest request, Throwable error) {
                StringBuilder sb = new StringBuilder();
                sb.append("Error ");
                sb.append(error.getMessage());

                Log.e("Error occured ", sb.toString());
                // A download failure skips the database entirely and reports the item's name.
                showToast("Error occured while saving this file " + revisionItem.getName());
            }
        });
    }

    public RevisionAdapter(List<RevisionItem> items, Context context) {
        super();
        this.revisionItems = items;
        this.context = context;
    }

    public final void addToFavourites(final RevisionItem revisionItem) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String date = formatter.format(cal.getTime());
        // A favourite value of 1 means it is already saved, so only a toast is shown and nothing
        // is written.
        if (revisionItem.getFavourite() == 1) {
            Toast.makeText(context,(CharSequence) (revisionItem.getName() + " is your favourite "), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Inserts the Favourites row first and then sets the revision row's favourite flag to
            // 1 by id; both run in one action on Schedulers.io(), so if the insert throws, the
            // flag update is skipped.
            Completable.fromAction(new Action(){
                @Override
                public final void run() {
                    FavouritesDao dao = AppDatabase.Companion.getInstance(context).favouritesDao();
                    // Stores the bare file name, the last read page and the item id, with the
                    // current time as the added date; the first argument is fixed at 0.
                    Favourites favourites = new Favourites(0, revisionItem.getName(),
                            revisionItem.getFile(), revisionItem.getAnswersFile(), revisionItem.getDesc(), revisionItem.getLastReadPage(), revisionItem.getId(), date);
                    dao.insert(favourites);
                    RevisionDao revisionDao = AppDatabase.Companion.getInstance(context).revisionDao();
                    revisionDao.setFavourite(revisionItem.getId(),1);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action(){

                        @Override
                        public final void run() {
                            Log.e("Success", "");
                            Toast.makeText(context, (CharSequence) (revisionItem.getName() + " added to favourites successfully"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }, new Consumer<Throwable>(){

                        @Override
                        public void accept(Throwable error) {
                            // The error itself is not logged; only a generic toast is shown.
                            Toast.makeText(context, (CharSequence) (("Failed to add to favourites ")), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Shared by the download and offline-save callbacks to show short toasts on the adapter's
     * context.
     */
    public final void showToast(String msg) {
        Toast.makeText(context,(CharSequence) msg, Toast.LENGTH_SHORT).show();
    }

    public static final class RevisionViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView nameView;
        public TextView descView;
        public ImageView bookMark;
        public ImageView letterIcon;

        /**
         * Used by onBindViewHolder to attach the tap and long-press listeners.
         */
        public final View getRootView() {
            return this.rootView;
        }

        /**
         * Keeps the root, name, description, star and letter icon views in fields for binding.
         */
        public RevisionViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameView = (TextView) view.findViewById(ViewIds.name);
            this.descView = (TextView) view.findViewById(ViewIds.desc);
            this.bookMark = (ImageView) view.findViewById(ViewIds.bookmark);
            ImageView more = (ImageView) view.findViewById(ViewIds.more_items);
            this.letterIcon = (ImageView) view.findViewById(ViewIds.imageView);

        }

    }
}
