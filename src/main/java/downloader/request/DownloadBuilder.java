package downloader.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import downloader.Downloader;
import downloader.callback.DownloadCallback;
import downloader.fetch.FileDownloader;
import downloader.result.ResultValue;

import java.io.File;

// A download into a local folder: storage type 1 is kept offline, 2 the viewing cache
public final class DownloadBuilder {
    public final Context context;
    public String url;
    public String dirName;
    public int type;

    public DownloadBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    // Fetches the file off the main thread (a copy kept offline is used as it is) and calls back on the main thread
    public void enqueue(final DownloadCallback<File> callback) {
        // This is the request handed to both callbacks; it is built once, before the work starts.
        final DownloadRequest request = new DownloadRequest(url, dirName, 1, 30, FileDownloader.class, "", true, callback);
        // The handler is bound to the main looper, so enqueue may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        Downloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File kept = Downloader.localFile(context, url, dirName, type);
                    // Only the kept store (type 1) reuses an existing copy; cache copies are
                    // fetched again every time.
                    final File file = type == 1 && kept.exists() ? kept : new FileDownloader(context, url, dirName, type).download();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success always reports code 200, even when the kept copy was used
                            // without a fetch.
                            callback.onSuccess(request, new ResultValue<File>(200, file, System.currentTimeMillis()));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }
        });
    }
}
