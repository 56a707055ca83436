package com.cybetor.models.notes;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a note call: "status" ("true"/true on success) and "message".
 */
public class NoteResponseAddEdit {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public boolean isSuccess() {
        return "true".equalsIgnoreCase(status);
    }

    public String getMessage() {
        return message;
    }
}
