// Replacement for Firebase Realtime Database's error (a server that can't be had here): why the
// database file could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    /**
     * Returns the raw read or parse exception, not a DatabaseException.
     */
    public Exception toException() {
        return cause;
    }
}
