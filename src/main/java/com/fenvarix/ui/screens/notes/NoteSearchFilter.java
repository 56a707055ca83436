/*
 * Search filter over notes: performFiltering keeps, in their original order, the notes whose title
 * or body passes isContains, and getFilter returns this object itself so it can be handed out
 * directly as the filter.
 */
package com.fenvarix.ui.screens.notes;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.notes.Note;

import java.util.List;

public abstract class NoteSearchFilter extends BaseFilter<Note>
{

    public NoteSearchFilter(List<Note> originalValues)
    {
        super(originalValues);
    }

    @Override
    protected void performFiltering()
    {
        for (Note note : originalValues)
        {
            String noteName = note.noteName;
            String description = note.note;

            if (isContains(noteName) || isContains(description))
            {
                filteredValues.add(note);
            }
        }
    }

    @Override
    public Filter getFilter()
    {
        return this;
    }

}
