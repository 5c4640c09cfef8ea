/*
 * Deletes the local copy of a URL from the folder and storage type set in its fields, and reports
 * whether deletion succeeded.
 */
package downloader.request;

import android.content.Context;

import downloader.Downloader;

// Removal of a local copy
public final class DeleteBuilder {
    public final Context context;
    public String dirName;
    public int type;

    public DeleteBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean delete(String url) {
        return Downloader.localFile(context, url, dirName, type).delete();
    }
}
