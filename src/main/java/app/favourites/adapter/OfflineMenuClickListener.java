package app.favourites.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.models.OfflineMaterials;

import h.b.p.n0;

public final class OfflineMenuClickListener implements View.OnClickListener {

    public final OfflineMaterialsAdapter adapter;
    public final OfflineMaterials item;
    public final int position;

    @Override
    public void onClick(View v) {
        n0 popup = new n0(this.adapter.context, v);

        popup.d = (n0.b) (new n0.b() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (m.r.f_2.a(menuItem.getTitle().toString(), "Remove", false, 2)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
                            .setTitle("Remove Item")
                            .setMessage("Are sure you want to remove this offline material ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    adapter.removeItem(item, position);
                                }
                            })
                            .setNegativeButton("No", null)
                            .create();
                    alertDialog.show();
                }

                return true;
            }
        });
        popup.a(R.menu.menu_items_more);
        popup.c.d();
    }

    public OfflineMenuClickListener(OfflineMaterialsAdapter adapter, OfflineMaterials item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
