package com.cybetor.models.notes;

/**
 * Answer of deleting a note: the same "status"/"message" pair at the top level.
 */
public class NoteResponseDelete extends NoteResponseAddEdit {
}
