/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
 * JSON file, read anew at each single-value read and answered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("liveweb.database", "stubs/data/database.json");
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            DataSnapshot snapshot = new DataSnapshot(null, JsonParser.parseReader(reader)).child(path);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | JsonParseException e) {
            main.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }
}
