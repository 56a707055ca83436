/*
 * Shows notes in a searchable list built on the base recycled-search fragment, opens the add/edit
 * screen when a note is tapped or edited, and deletes a note after a swipe once the user confirms
 * in a snackbar. A confirmed delete updates the local list first and then asks the server to
 * delete it. Each time data is set, a NoteSearchFilter is built over the current items, and its
 * results go straight to the base class so the filter is not rebuilt from filtered data.
 */
package com.fenvarix.ui.screens.notes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledSearchFragment;
import com.cybetor.models.notes.Note;
import com.cybetor.models.notes.NoteResponseDelete;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.fenvarix.R;

import java.util.List;

public class NotesFragment extends BaseRecycledSearchFragment<Note, NotesAdapter> {

    /**
     * Adapter position of the last swiped row; -1 means no swipe has happened yet.
     */
    int previousPosition = -1;

    public static NotesFragment newInstance() {
        return new NotesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        return view;
    }

    @Override
    protected NotesAdapter newAdapter() {
        return new NotesAdapter();
    }

    @Override
    public void onItemClick(Note note) {
        super.onItemClick(note);
        // The client-note flag and the request code travel with the note, so the editor gets the
        // same arguments as from the edit action.
        AddEditNoteActivity.edit(activity, note, note.isClientNote(), NotesActivity.REQUEST_ADD_EDIT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onItemDismiss(final int position) {
        super.onItemDismiss(position);

        // Redraws the previously swiped row so it does not stay in its swiped state when another
        // row is swiped.
        if (previousPosition != -1) {
            adapter.notifyItemChanged(previousPosition);
        }

        // Only pressing the confirm action removes the note; closing the snackbar in any way
        // rebinds the row at the swiped position. The callback also runs after the action, and
        // then it redraws whichever note now sits at that index.
        showSnackBar(recyclerView, R.string.note_deleted, R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the swipe happened, not one looked up again when
                // the action is pressed.
                final Note note = items.remove(position);
                adapter.notifyItemRemoved(position);
                deleteNote(note.noteId);
            }
        }).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                adapter.notifyItemChanged(position);
            }
        });

        // Saved only after the snackbar is shown, so the check above always sees the swipe before
        // this one.
        previousPosition = position;

    }

    @Override
    protected void onItemEdit(final int position) {
        super.onItemEdit(position);

        final Note note = items.get(position);
        AddEditNoteActivity.edit(activity, note, note.isClientNote(),NotesActivity.REQUEST_ADD_EDIT);
    }

    /**
     * The note has already left the local list; a failed server response only shows the server's
     * message in an alert and does not put the note back.
     */
    private void deleteNote(String id) {
        new RequestManager(activity).deleteNote(id, new OnResponse<NoteResponseDelete>() {
            @Override
            public void onResponse(NoteResponseDelete response) {
                if (response.isSuccess()) {
                    showToast(getString(R.string.s_deleted_successfully, getString(R.string.note)));
                } else {
                    showAlert(response.getMessage());
                }
            }
        });
    }


    @Override
    public void setVerticalAdapter(List<Note> data) {
        super.setVerticalAdapter(data);
        // Runs after every data set, so the search filter always wraps the newest items list.
        enableSearch();
    }

    private void enableSearch() {
        setUpSearchView(new NoteSearchFilter(items) {
            @Override
            public void publishResults(List<Note> result) {
                // Calls the base implementation directly, skipping this override, so showing
                // filtered results does not run enableSearch again and replace the filter's full
                // list with the filtered one.
                NotesFragment.super.setVerticalAdapter(result);
            }
        });
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }
}
