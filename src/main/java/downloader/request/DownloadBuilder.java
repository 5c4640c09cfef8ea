package downloader.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import downloader.Downloader;
import downloader.callback.DownloadCallback;
import downloader.fetch.FileDownloader;
import downloader.result.ResultValue;

import java.io.File;

// A download: b = url, c = local folder name, d = storage type (1 kept offline, 2 viewing cache)
public final class DownloadBuilder {
    public final Context context;
    public String b;
    public String c;
    public int d;

    public DownloadBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    // Fetches the file off the main thread (a copy kept offline is used as it is) and calls back on the main thread
    public void a(final DownloadCallback<File> callback) {
        final DownloadRequest request = new DownloadRequest(b, c, 1, 30, FileDownloader.class, "", true, callback);
        final Handler main = new Handler(Looper.getMainLooper());
        Downloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File kept = Downloader.localFile(context, b, c, d);
                    final File file = d == 1 && kept.exists() ? kept : new FileDownloader(context, b, c, d).download();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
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
