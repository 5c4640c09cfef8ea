// Stand-in for Firebase Storage's FirebaseStorage, written for this project (not the vendor's code).
// Files are kept in a local folder: system property firebase.storage.dir, by default
// <java.io.tmpdir>/firebase-storage (see StorageReference).
package com.google.firebase.storage;

import androidx.annotation.NonNull;

/**
 * Unlike Firebase, needs no initialized FirebaseApp.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
