package downloader.request;

import android.content.Context;

import downloader.Downloader;

// Removal of a local copy: b = local folder name, c = storage type
public final class DeleteBuilder {
    public final Context context;
    public String b;
    public int c;

    public DeleteBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean a(String url) {
        return Downloader.localFile(context, url, b, c).delete();
    }
}
