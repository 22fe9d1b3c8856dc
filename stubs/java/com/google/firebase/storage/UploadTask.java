/* Stand-in for the Cloud Storage for Firebase client (see FirebaseStorage): the app only declares a field of this type. */
package com.google.firebase.storage;

public class UploadTask {
}
