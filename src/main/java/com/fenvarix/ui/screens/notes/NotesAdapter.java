/*
 * Binds each note to a recycled list row: picture, title, text, and a date block with day name,
 * zero-padded day and full month, plus its location.
 */
package com.fenvarix.ui.screens.notes;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.notes.Note;
import com.cybetor.network.ImageUtils;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

public class NotesAdapter extends BaseRecycledAdapter<Note, NoteHolder>
{
    @Override
    protected void onBindHolder(NoteHolder holder, Note note, int position)
    {
        // Visibility is set in both branches because rows are reused; a row that showed a picture
        // must hide it for a note without one.
        if (TextUtils.isEmpty(note.image))
        {
            holder.imageNote.setVisibility(View.GONE);

        } else
        {
            holder.imageNote.setVisibility(View.VISIBLE);
            ImageUtils.loadFileImage(holder.context, note.image, holder.imageNote, R.drawable.empty_photo);
        }

        holder.textTitle.setText(note.noteName);
        holder.textDescription.setText(note.note);

        try
        {
            // Dates must be "yyyy-MM-dd". A parse failure clears the date and location fields
            // instead of binding them.
            TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(note.date, "yyyy-MM-dd");
            holder.textDayName.setText(formattedDate.dayName);
            // Days up to 9 get a leading zero, so day 5 shows "05" and day 12 shows "12".
            if (formattedDate.day <= 9)
            {
                holder.textDayDate.setText("0" + formattedDate.day);
            } else
            {
                holder.textDayDate.setText(String.valueOf(formattedDate.day));
            }
            holder.textMonth.setText(formattedDate.monthFull);
            holder.textLocation.setText(note.location);
            // INVISIBLE keeps the row's layout space when there is no location. A null location
            // counts as no location.
            holder.imageLocation.setVisibility(TextUtils.isEmpty(note.location) ? View.INVISIBLE : View.VISIBLE);

        } catch (Exception e)
        {
            e.printStackTrace();
            // Clearing each field matters because the holder is reused, so text left from an
            // earlier note would otherwise stay visible.
            holder.textDayName.setText("");
            holder.textDayDate.setText("");
            holder.textMonth.setText("");
            holder.textLocation.setText("");
            holder.imageLocation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses the same layout; viewType isn't consulted.
        return new NoteHolder(inflate(R.layout.activity_notes_item, parent));
    }
}
