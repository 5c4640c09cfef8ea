// Stand-in for Firebase Storage's StorageReference, written for this project (not the vendor's code).
// A small working replacement: the object at path p is the file <folder>/p, where <folder> is the system property
// firebase.storage.dir or else <java.io.tmpdir>/firebase-storage; its download URL is that file's file:// Uri.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                p.append(p.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(p.toString());
    }

    /** Copies the file of a file:// Uri to this reference's place, off the main thread. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        return new UploadTask(new File(uri.getPath()), file());
    }

    @NonNull
    public Task<Uri> getDownloadUrl() {
        // Completes before returning, unlike Firebase's network lookup.
        TaskCompletionSource<Uri> url = new TaskCompletionSource<>();
        File file = file();
        if (file.isFile()) {
            url.setResult(Uri.fromFile(file));
        } else {
            // Firebase fails with a StorageException here, not FileNotFoundException.
            url.setException(new FileNotFoundException("Object does not exist at location: /" + path));
        }
        return url.getTask();
    }

    private File file() {
        String dir = System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
        return new File(dir, path);
    }
}
