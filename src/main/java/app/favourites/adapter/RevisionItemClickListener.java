/*
 * Opens DisplayActivity for a revision material row. It reads the entry from the adapter's
 * revisionItems by position at click time and passes its name, id, last read page and file
 * locations as string extras.
 */
package app.favourites.adapter;

import android.content.Intent;
import android.view.View;

import app.network.ServerSettings;

import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;

public final class RevisionItemClickListener implements View.OnClickListener {

    public final RevisionAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(adapter.context, DisplayActivity.class);
        intent.putExtra("name", adapter.revisionItems.get(position).getName());
        intent.putExtra("materialId", String.valueOf(adapter.revisionItems.get(position).getId()));
        intent.putExtra("last_page_accessed", "" + adapter.revisionItems.get(position).getLastReadPage());
        // The main file and the answers file both become server addresses: the stored name is
        // appended to the storage base plus the revision_materials_pdfs folder.
        intent.putExtra("file", ServerSettings.storage() + "/storage/revision_materials_pdfs/" + adapter.revisionItems.get(position).getFile());
        // Only null falls back to an empty string, so an empty name still yields the prefixed
        // folder path.
        if(adapter.revisionItems.get(position).getAnswersFile() != null) {
            intent.putExtra("answer_file", ServerSettings.storage() + "/storage/revision_materials_pdfs/" + adapter.revisionItems.get(position).getAnswersFile());
        }else{
            intent.putExtra("answer_file","");
        }
        this.adapter.context.startActivity(intent);

    }

    public RevisionItemClickListener(RevisionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
