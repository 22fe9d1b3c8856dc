/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves: the database is
 * a JSON file on this machine, named by the system property liveweb.database (by default the
 * sample stubs/data/database.json). Only the members the app calls.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
