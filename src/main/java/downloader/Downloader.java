package downloader;

import android.content.Context;
import android.net.Uri;

import downloader.request.DeleteBuilder;
import downloader.request.DownloadBuilder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Front end of the downloader: builds a download (run off the main thread) or the removal of a local copy, and names the local copy
public final class Downloader {
    /**
     * The cached pool gives each concurrent download a thread and reuses idle ones.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static DownloadBuilder download(Context context) {
        return new DownloadBuilder(context);
    }

    public static DeleteBuilder delete(Context context) {
        return new DeleteBuilder(context);
    }

    // The local copy of url in folder dirName: storage type 1 is the kept offline store, 2 the viewing cache
    public static File localFile(Context context, String url, String dirName, int type) {
        // Any type other than 1, not just 2, goes to the cache directory.
        File root = type == 1 ? context.getFilesDir() : context.getCacheDir();
        File dir = new File(root, dirName);
        dir.mkdirs();
        // The name is the URL's last path segment, so two URLs ending in the same name share one
        // file in a folder.
        return new File(dir, Uri.parse(url).getLastPathSegment());
    }
}
