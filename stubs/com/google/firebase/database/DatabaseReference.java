// Replacement for Firebase Realtime Database's reference (a server that can't be had here): a
// "/"-separated path in the JSON file. A missing file is an empty database; a file that can't be
// read or parsed cancels a read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final File file;
    private final String[] path;

    DatabaseReference(File file, String[] path) {
        this.file = file;
        this.path = path;
    }

    private JsonObject readRoot() throws IOException {
        if (!file.exists()) return new JsonObject();
        JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
    }

    /**
     * Reads the file on the calling thread and only posts the result to the main thread, unlike
     * Firebase, which never blocks the caller.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            JsonElement node = readRoot();
            for (String key : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | RuntimeException e) {
            final DatabaseError error = new DatabaseError(e);
            main.post(() -> listener.onCancelled(error));
        }
    }

    /**
     * Writes the file before returning and throws on failure, where Firebase returns a Task and
     * reports failure through it.
     */
    public void setValue(Object value) {
        try {
            JsonObject root = readRoot();
            JsonObject node = root;
            for (int i = 0; i < path.length - 1; i++) {
                if (!node.has(path[i]) || !node.get(path[i]).isJsonObject()) node.add(path[i], new JsonObject());
                node = node.getAsJsonObject(path[i]);
            }
            node.add(path[path.length - 1], new Gson().toJsonTree(value));
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            Files.write(file.toPath(), new Gson().toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("database file " + file + " can't be written", e);
        }
    }
}
