/*
 * Holds the views of one note row: a note image, title, description, a date block split into day
 * name, date and month text, and a location with its icon. It looks the views up once per holder
 * and binds nothing itself, so filling them in is left to the code that uses it.
 */
package com.fenvarix.ui.screens.notes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.notes.Note;
import com.fenvarix.R;

public class NoteHolder extends BaseRecycledHolder<Note>
{
    /** NotesAdapter reads holder.context from another package, so the base's protected field is repeated here. */
    Context context;
    ImageView imageNote, imageLocation;
    TextView textTitle, textDescription, textDayName, textDayDate, textMonth, textLocation;

    public NoteHolder(View view)
    {
        super(view);
        context = view.getContext();
        imageNote = bindImage(R.id.imageNote);
        imageLocation = bindImage(R.id.imageLocation);
        textTitle = bindText(R.id.textTitle);
        textDescription = bindText(R.id.textDescription);
        textDayName = bindText(R.id.textDayName);
        textDayDate = bindText(R.id.textDayDate);
        textMonth = bindText(R.id.textMonth);
        textLocation = bindText(R.id.textLocation);
    }
}
