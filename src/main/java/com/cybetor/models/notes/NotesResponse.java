package com.cybetor.models.notes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes of a client or staff member, under "Note".
 */
public class NotesResponse {

    @SerializedName("Note")
    public List<Note> notes = new ArrayList<>();
}
