package app.favourites.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;

public final class RecentlyAccessedClickListener implements View.OnClickListener {


    public final RecentlyAccessedAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(adapter.context, DisplayActivity.class);
        intent.putExtra("name", adapter.items.get(position).getName());
        intent.putExtra("materialId",String.valueOf(adapter.items.get(position).getId()));
        intent.putExtra("last_page_accessed","" + adapter.items.get(position).getLast_page_accessed());
        intent.putExtra("file","http://203.0.113.7:3000"+"/storage/revision_materials_pdfs/"+adapter.items.get(position).getFile());
        if(adapter.items.get(position).getAnswersFile() != null) {
            intent.putExtra("answer_file", "http://203.0.113.7:3000" + "/storage/revision_materials_pdfs/" + adapter.items.get(position).getAnswersFile());
        }else{
            intent.putExtra("answer_file","");
        }
        adapter.context.startActivity(intent);

    }

    public RecentlyAccessedClickListener(RecentlyAccessedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
