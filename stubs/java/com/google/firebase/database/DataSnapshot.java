/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the
 * JSON file; children come in key order, as the real database gives them.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /** A path with slashes walks down the tree; a missing node gives a snapshot with no value. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                JsonElement v = node.value != null && node.value.isJsonObject()
                        ? node.value.getAsJsonObject().get(name) : null;
                node = new DataSnapshot(name, v);
            }
        }
        return node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (String name : new TreeSet<>(value.getAsJsonObject().keySet())) {
                children.add(child(name));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) return new Gson().fromJson(value, Object.class);
        JsonPrimitive p = value.getAsJsonPrimitive();
        return p.isString() ? p.getAsString() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsNumber();
    }
}
