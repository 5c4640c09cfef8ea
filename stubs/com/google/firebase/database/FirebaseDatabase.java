// Stand-in for Firebase Realtime Database's FirebaseDatabase, written for this project (not the vendor's code).
// The database is a small in-memory tree (see DatabaseReference), kept for the life of the process.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    @NonNull
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** Stand-in test hook: empties the tree and drops every listener. */
    public static void resetForTests() {
        DatabaseReference.clear();
    }
}
