// Stand-in for Firebase Realtime Database's DatabaseError, written for this project (not the vendor's code).
// The in-memory database never cancels a listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
