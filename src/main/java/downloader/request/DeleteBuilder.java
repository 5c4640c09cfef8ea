package downloader.request;

import android.content.Context;

import e.h.b.b.g.a.x31;

// Removal of a local copy: b = local folder name, c = storage type
public final class DeleteBuilder {
    public final Context context;
    public String b;
    public int c;

    public DeleteBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean a(String url) {
        return x31.a(context, url, b, c).delete();
    }
}
