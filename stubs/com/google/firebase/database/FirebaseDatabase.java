// Replacement for Firebase Realtime Database (a server that can't be had here): the database is one
// JSON file on this machine, named by the system property "firebase.database.file".
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    private final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    /**
     * Builds a new object on every call, where Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase(new File(System.getProperty("firebase.database.file", "target/database.json")));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(file, path.split("/"));
    }
}
