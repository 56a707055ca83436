/*
 * Screen with two tabs of notes, client notes first and personal notes second, both filled from a
 * single request for the current staff member in the current salon. The reply is split by
 * isClientNote and each part is handed to the fragment at the matching tab position. The add
 * action opens the note form as a client or personal note depending on the visible tab, and any
 * RESULT_OK coming back triggers a full reload.
 */
package com.fenvarix.ui.screens.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.models.notes.Note;
import com.cybetor.models.notes.NotesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class NotesActivity extends BaseTabsActivity
{
    public static final int REQUEST_ADD_EDIT = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notes);
        setToolBarTabLayout(R.id.toolbar, R.id.tabs, R.id.viewPager);
        setTitle(R.string.notes);

        List<TabHolder> tabHolders = new ArrayList<>();
        // Order matters: tab 0 must be the client list and tab 1 the personal list, since
        // filterNotes and the add action both rely on those positions.
        tabHolders.add(new TabHolder(NotesFragment.newInstance(), getString(R.string.client)));
        tabHolders.add(new TabHolder(NotesFragment.newInstance(), getString(R.string.personal)));
        setAdapter(tabHolders);
        showBackArrow();

        getNotes();
    }

    private void getNotes()
    {
        RequestManager manager = new RequestManager(this);
        String salonId = UserManager.getMySalon().salonId;
        String currentId = UserManager.getCurrentUser().staffId;
        manager.getNotes(salonId, currentId, new OnResponse<NotesResponse>()
        {
            @Override
            public void onResponse(NotesResponse response)
            {
                filterNotes(response.notes);
                showSnackBar(R.string.swipe_left_or_right_for_more_options);
            }
        });
    }

    private void filterNotes(List<Note> notes)
    {
        List<Note> clients = new ArrayList<>();
        List<Note> personals = new ArrayList<>();

        // Each note goes to exactly one list, keeping the reply's order, e.g. three notes with
        // only the second a client note give one client note and two personal notes.
        for (Note note : notes)
        {
            if (note.isClientNote())
            {
                clients.add(note);

            } else
            {
                personals.add(note);
            }
        }

        setFragmentData(0, clients);
        setFragmentData(1, personals);
    }

    private void setFragmentData(int position, List<Note> notes)
    {
        NotesFragment fragment = (NotesFragment) getFragment(position);
        fragment.setVerticalAdapter(notes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_note)
        {
            int position = viewPager.getCurrentItem();
            // The visible tab decides the note kind: tab 0 makes a client note, tab 1 a personal
            // one.
            boolean isClientNote = (position == 0);
            AddEditNoteActivity.add(this, isClientNote, REQUEST_ADD_EDIT);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code isn't checked, so any child screen returning RESULT_OK refetches all
        // notes.
        if (resultCode == RESULT_OK)
        {
            getNotes();
        }
    }
}
