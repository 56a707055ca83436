// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database), which no registry serves.
package com.google.firebase.database;

public class DatabaseError {
    public static final int WRITE_CANCELED = -25;
    /**
     * The code is stored, but nothing here returns it, whereas the Firebase class offers getCode.
     */
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
