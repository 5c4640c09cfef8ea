/*
 * Opens DisplayActivity for one offline material row. It copies the name, id, last read page, file
 * and answers file from the adapter's items into string extras. The entry is looked up by position
 * on each click, so that index must still be valid then.
 */
package app.favourites.adapter;

import android.content.Intent;
import android.view.View;

import app.network.ServerSettings;

import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;

public final class OfflineItemClickListener implements View.OnClickListener {

    public final OfflineMaterialsAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(adapter.context, DisplayActivity.class);
        intent.putExtra("name", adapter.items.get(position).getName());
        intent.putExtra("materialId", String.valueOf(adapter.items.get(position).getRevMaterialId()));
        // Concatenating with an empty string turns the page number into text, so page 12 becomes
        // "12".
        intent.putExtra("last_page_accessed", "" + adapter.items.get(position).getLastReadPage());
        intent.putExtra("file", adapter.items.get(position).getFile());
        // Only a non-null, non-empty answers name gets the server storage prefix, and anything
        // else is sent as an empty string. The main file is passed on unchanged.
        if(adapter.items.get(position).getAnswersFile() != null && !adapter.items.get(position).getAnswersFile().isEmpty()) {
            intent.putExtra("answer_file", ServerSettings.storage() + "/storage/revision_materials_pdfs/" + adapter.items.get(position).getAnswersFile());
        }else{
            intent.putExtra("answer_file","");
        }
        this.adapter.context.startActivity(intent);
    }

    public OfflineItemClickListener(OfflineMaterialsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
