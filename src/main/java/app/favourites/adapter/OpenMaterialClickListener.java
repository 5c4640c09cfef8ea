/*
 * Opens a favourite's material in DisplayActivity when its row is tapped. It passes the name,
 * material id, last read page and file URLs as string extras, read from the adapter's list at the
 * stored position.
 */
package app.favourites.adapter;

import android.content.Intent;
import android.view.View;

import app.network.ServerSettings;

import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;

public final class OpenMaterialClickListener implements View.OnClickListener {

    public final FavouriteAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, DisplayActivity.class);
        intent.putExtra("name", adapter.favourites.get(position).getName());
        intent.putExtra("materialId", String.valueOf(adapter.favourites.get(position).getRevMaterialId()));
        intent.putExtra("last_page_accessed", adapter.favourites.get(position).getLastReadPage() + "");
        // A file extra is the base from ServerSettings.server() plus
        // "/storage/revision_materials_pdfs/" plus the stored file name.
        intent.putExtra("file", ServerSettings.server() + "/storage/revision_materials_pdfs/" + adapter.favourites.get(position).getFile());
        // Without an answers file the extra is still sent, as an empty string, so the activity
        // always receives the key.
        if (adapter.favourites.get(position).getAnswersFile() != null) {
            intent.putExtra("answer_file", ServerSettings.server() + "/storage/revision_materials_pdfs/" + adapter.favourites.get(position).getAnswersFile());
        } else {
            intent.putExtra("answer_file", "");

        }

        adapter.context.startActivity(intent);
    }

    public OpenMaterialClickListener(FavouriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


}
