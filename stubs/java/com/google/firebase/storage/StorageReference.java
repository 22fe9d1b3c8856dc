/*
 * Stand-in for the Cloud Storage for Firebase client (see FirebaseStorage): a path in the bucket
 * folder. The tasks are play-services-tasks' own, so callers' listeners run on the main thread.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    private File object() {
        return new File(System.getProperty("liveweb.bucket", "stubs/data/bucket"), path);
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> task = new TaskCompletionSource<>();
        File object = object();
        if (object.isFile()) {
            task.setResult(new StorageMetadata(object.length()));
        } else {
            task.setException(new FileNotFoundException("No object at " + path));
        }
        return task.getTask();
    }

    /** Copies the object into the given file. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> task = new TaskCompletionSource<>();
        try {
            Files.copy(object().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            task.setException(e);
        }
        return task.getTask();
    }
}
