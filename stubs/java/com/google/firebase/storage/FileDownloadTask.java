/* Stand-in for the Cloud Storage for Firebase client (see FirebaseStorage): a finished download. */
package com.google.firebase.storage;

public class FileDownloadTask {

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
