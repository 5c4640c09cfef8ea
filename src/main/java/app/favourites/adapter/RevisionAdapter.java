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
import app.db.RecentlyAccessedDaoContract;
import app.ids.ViewIds;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.Favourites;
import com.zenvetra.kcserevision_app.models.OfflineMaterials;
import com.zenvetra.kcserevision_app.models.RevisionItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class RevisionAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<RevisionItem> revisionItems;

    @Override
    public int getItemCount() {
        return ((List)this.revisionItems).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RevisionAdapter.RevisionViewHolder viewHolder = (RevisionAdapter.RevisionViewHolder)holder;
        viewHolder.nameView.setText((CharSequence)((RevisionItem)this.revisionItems.get(position)).getName());
        RevisionItem item = (RevisionItem)this.revisionItems.get(position);
        e.b.a.a.b builder = (e.b.a.a.b) e.b.a.a.a();
        builder.c = 2;
        e.b.a.a drawable = builder.b("" + Character.toUpperCase(((String)((RevisionItem)this.revisionItems.get(position)).getName()).charAt(0)), e.b.a.b.a.c.a());

        viewHolder.letterIcon.setImageDrawable(drawable);
        TextView descView = viewHolder.descView;
        descView.setText((CharSequence)item.getDesc());
        if(item.getFavourite() == 1){
            viewHolder.bookMark.setImageResource(R.drawable.ic_star_fill);
        }
        else {
            viewHolder.bookMark.setImageResource(R.drawable.ic_star_border);
        }
        viewHolder.bookMark.setOnClickListener((View.OnClickListener)(new RevisionFavouriteClickListener(this, item)));

        viewHolder.getRootView().setOnClickListener((View.OnClickListener)(new RevisionItemClickListener(this, position)));
         viewHolder.getRootView().setOnLongClickListener((View.OnLongClickListener)(new RevisionItemLongClickListener(this, item)));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(this.context)
                .inflate(R.layout.revision_item_list, parent, false);

        View view = inflated;
        return (RecyclerView.ViewHolder)(new RevisionAdapter.RevisionViewHolder(view));
    }

    public final void downloadForOffline(final RevisionItem revisionItem) {
        e.j.a.c.b downloadRequestBuilder=  e.j.a.b.b(context);
        downloadRequestBuilder.b = (String) ("http://203.0.113.7:3000"+"/storage/revision_materials_pdfs/" + revisionItem.getFile());
        downloadRequestBuilder.c = "materials";
        downloadRequestBuilder.d = 1;
        downloadRequestBuilder.a(new e.j.a.d.a<File>(){

            @Override
            public void a(e.j.a.g.b request, e.j.a.f.b<File> result) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = formatter.format(Calendar.getInstance().getTime());
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 7);
                String expiryDate = formatter.format(cal.getTime());

                k.a.b.a(new k.a.y.a(){

                    @Override
                    public final void run() {
                        OfflineMaterialsDao dao = AppDatabase.Companion.getInstance(context).offlineMaterialsDao();
                        OfflineMaterials offlineMaterials = new OfflineMaterials(0, revisionItem.getName(), (String)("http://203.0.113.7:3000"+"/storage/revision_materials_pdfs/" + revisionItem.getFile()),
                                revisionItem.getAnswersFile(),format , revisionItem.getDesc(), 0, expiryDate, revisionItem.getId());
                        dao.insert(offlineMaterials);
                    }
                }).b(k.a.c0.a.b())
                        .a(k.a.v.a.a.a())
                        .a(new k.a.y.a(){

                            @Override
                            public final void run() {

                                Log.e("Success", "");
                                showToast(revisionItem.getName() + " successfully saved for offline view");
                            }
                        }, new k.a.y.f_2(){

                            @Override
                            public void a(Object error) {
                                Throwable it = (Throwable) error;
                                StringBuilder sb = new StringBuilder();
                                sb.append("Saving to db ");
                               sb.append(((Object) it.getMessage()));
                               Log.e((String)"Error ", sb.toString());
                                showToast("Error saving.Try again later");
                            }
                        });
            }

            @Override
            public void a(e.j.a.g.b request, Throwable error) {
                StringBuilder sb = new StringBuilder();
                sb.append("Error ");
                sb.append(error.getMessage());

                Log.e("Error occured ", sb.toString());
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
        if (revisionItem.getFavourite() == 1) {
            Toast.makeText(context,(CharSequence) (revisionItem.getName() + " is your favourite "), Toast.LENGTH_SHORT)
                    .show();
        } else {
            k.a.b.a(new k.a.y.a(){
                @Override
                public final void run() {
                    FavouritesDao dao = AppDatabase.Companion.getInstance(context).favouritesDao();
                    Favourites favourites = new Favourites(0, revisionItem.getName(),
                            revisionItem.getFile(), revisionItem.getAnswersFile(), revisionItem.getDesc(), revisionItem.getLast_page_accessed(), revisionItem.getId(), date);
                    dao.insert(favourites);
                    RecentlyAccessedDaoContract daoContract = AppDatabase.Companion.getInstance(context).recentlyAccessedDao();
                    daoContract.setFavourite(revisionItem.getId(),1);
                }
            }).b(k.a.c0.a.b())
                    .a(k.a.v.a.a.a())
                    .a(new k.a.y.a(){

                        @Override
                        public final void run() {
                            Log.e("Success", "");
                            Toast.makeText(context, (CharSequence) (revisionItem.getName() + " added to favourites successfully"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }, new k.a.y.f_2(){

                        @Override
                        public void a(Object error) {
                            Toast.makeText(context, (CharSequence) (("Failed to add to favourites ")), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(context,(CharSequence) msg, Toast.LENGTH_SHORT).show();
    }

    public static final class RevisionViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView nameView;
        public TextView descView;
        public ImageView bookMark;
        public ImageView letterIcon;

        public final View getRootView() {
            return this.rootView;
        }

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
