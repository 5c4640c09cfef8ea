package downloader.fetch;

import android.content.Context;

import e.h.b.b.g.a.x31;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import n.a0;
import n.b0;
import n.d0;
import n.i0.c;
import n.y;

import o.o_2;
import o.q;
import o.v;

public class FileDownloader {

    /**
     * 全局静态网络请求Client类
     */
    public static y sharedClient;

    public String url;

    public String fileName;

    public int version;

    public Context context;

    public FileDownloader(Context context, String url, String fileName, int version) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.version = version;
        if (sharedClient == null) {
            n.j0.a logging = new n.j0.a();
            n.j0.a.a_2 level = n.j0.a.a_2.NONE;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.b_3 = level;
            y.b b = new y.b();
            b.y_2 = c.a("timeout", 10L, TimeUnit.SECONDS);
            b.A = c.a("timeout", 10L, TimeUnit.SECONDS);
            b.z = c.a("timeout", 30L, TimeUnit.SECONDS);
            b.e.add(logging);
            sharedClient = b.a();  // OkHttpClient
        }
    }

    public File download() throws Exception {
        // 创建一个Request
        b0.a builder = new b0.a();
        builder.a(this.url);
        b0 request = builder.a();
        d0 response = ((a0) sharedClient.a(request)).b();
        if (!response.i() || response.l == null) {
            throw new IOException("Failed to download file: " + response);
        }
        File savedFile = x31.a(this.context, this.url, fileName, version);
        if(savedFile.exists()){
            if(savedFile.delete()){
                savedFile = x31.a(this.context, this.url, fileName, version);
            }
        }
        v sink = o_2.a(savedFile);
        q bufferedSink = new q(sink);
        bufferedSink.a(response.l.source());
        bufferedSink.close();
        return savedFile;
    }
}
