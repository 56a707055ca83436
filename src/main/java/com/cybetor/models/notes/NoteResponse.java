package com.cybetor.models.notes;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of adding or updating a note; the result sits under "Note".
 */
public class NoteResponse {

    @SerializedName("Note")
    public NoteResponseAddEdit responseAddEdit = new NoteResponseAddEdit();
}
