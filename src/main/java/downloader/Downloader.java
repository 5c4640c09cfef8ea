package downloader;

import android.content.Context;

import downloader.request.DeleteBuilder;
import downloader.request.DownloadBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Front end of the downloader: builds a download (run off the main thread) or the removal of a local copy
public final class Downloader {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static DownloadBuilder download(Context context) {
        return new DownloadBuilder(context);
    }

    public static DeleteBuilder delete(Context context) {
        return new DeleteBuilder(context);
    }
}
