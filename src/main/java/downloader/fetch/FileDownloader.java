/*
 * Downloads one URL into a local file through a process-wide OkHttp client and returns that file.
 * The constructor stores the request parameters and builds the shared client once; download() then
 * runs a blocking call, resolves the target path via Downloader.localFile, replaces any existing
 * file and streams the body into it.
 */
package downloader.fetch;

import android.content.Context;

import downloader.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {

    /**
     * 全局静态网络请求Client类
     */
    public static OkHttpClient sharedClient;

    public String url;

    public String dirName;

    public int type;

    public Context context;

    public FileDownloader(Context context, String url, String dirName, int type) {
        // Keeps the application context, so the instance does not hold the caller's own context.
        this.context = context.getApplicationContext();
        this.url = url;
        this.dirName = dirName;
        this.type = type;
        // The class lock makes check and assignment atomic, so concurrent constructors build one
        // client and only the first caller configures it.
        synchronized (FileDownloader.class) { if (sharedClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.setLevel(level);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect and write wait up to 10 seconds each; reads may wait up to 30 seconds.
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(logging);
            sharedClient = builder.build();
        } }
    }

    public File download() throws Exception {
        // 创建一个Request
        Request request = new Request.Builder().url(this.url).build();
        // Blocks the calling thread until the response headers arrive.
        Response response = sharedClient.newCall(request).execute();
        // The response is closed before throwing, so a failed call does not keep its connection.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("Failed to download file: " + response);
        }
        File savedFile = Downloader.localFile(this.context, this.url, dirName, type);
        if(savedFile.exists()){
            if(savedFile.delete()){
                savedFile = Downloader.localFile(this.context, this.url, dirName, type);
            }
        }
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(savedFile));
        try {
            bufferedSink.writeAll(response.body().source());
        } catch (IOException e) {
            // A failed write removes the partial file; the finally block closes sink and response
            // on both paths.
            savedFile.delete();
            throw e;
        } finally {
            bufferedSink.close();
            response.close();
        }
        return savedFile;
    }
}
