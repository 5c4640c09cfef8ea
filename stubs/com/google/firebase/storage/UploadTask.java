// Stand-in for Firebase Storage's UploadTask, written for this project (not the vendor's code):
// a Task of TaskSnapshot that copies a file on a background thread and completes on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    UploadTask(File source, File target) {
        new Thread(() -> {
            Exception error = null;
            try {
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                error = e;
            }
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> complete(failure == null ? new TaskSnapshot() : null, failure));
        }, "upload " + target.getName()).start();
    }

    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
