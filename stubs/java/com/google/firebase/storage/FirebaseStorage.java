/*
 * Stand-in for the Cloud Storage for Firebase client, which no registry serves: the bucket is a
 * folder on this machine, named by the system property liveweb.bucket (by default the sample
 * stubs/data/bucket). Only the members the app calls.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
