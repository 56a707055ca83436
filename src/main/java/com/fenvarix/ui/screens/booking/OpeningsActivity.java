/*
 * Requests the openings for the appointment passed in by the previous booking step, groups them by
 * nchoiceno into choices, and shows one single-choice row per choice. The choices list and the
 * adapter rows share their indexes, and the Book menu item relies on this to map the checked row
 * back to its openings. Booking sends the client's ids with every opening of that choice. A
 * successful reply returns to HomeActivity with the back stack cleared.
 */
package com.fenvarix.ui.screens.booking;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.models.Opening;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Last booking step: scans the openings for the appointment's services, dates and times, lists
 * one row per choice (the openings of one nchoiceno, one per service) and books the chosen one.
 */
public class OpeningsActivity extends BaseActivity {

    OnlineAppointment appointment;
    /**
     * One entry per row, replaced on each showOpenings. It is empty until the openings arrive, so
     * pressing Book before then only shows the toast.
     */
    List<List<Opening>> choices = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openings);
        showBackArrow();
        setTitle(R.string.openings);
        listView = (ListView) findViewById(R.id.list_openings);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        appointment = getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());
        // A null response is passed on as null openings, which leaves the list empty and shows the
        // no-openings text.
        new RequestManager(this).getBookingOpenings(appointment, response -> showOpenings(response != null ? response.openings : null));
    }

    private void showOpenings(List<Opening> openings) {
        // LinkedHashMap keeps the order in which each nchoiceno first appears. For example,
        // openings with nchoiceno 1, 1, 2 give two rows, and the first row is made of both
        // openings of choice 1.
        Map<String, List<Opening>> byChoice = new LinkedHashMap<>();
        if (openings != null) {
            for (Opening opening : openings) {
                if (!byChoice.containsKey(opening.nchoiceno)) byChoice.put(opening.nchoiceno, new ArrayList<Opening>());
                byChoice.get(opening.nchoiceno).add(opening);
            }
        }
        choices = new ArrayList<>(byChoice.values());
        List<String> rows = new ArrayList<>();
        for (List<Opening> choice : choices) {
            StringBuilder row = new StringBuilder();
            for (Opening opening : choice) row.append(opening.confirmString());
            // Each row joins the confirm strings of its openings with nothing between them, then
            // trims the result.
            rows.add(row.toString().trim());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        findViewById(R.id.text_no_openings).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        menu.findItem(R.id.action_next).setTitle(R.string.book);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            int position = listView.getCheckedItemPosition();
            // getCheckedItemPosition returns -1 when no row is checked, which counts as no
            // selection here.
            if (position < 0 || position >= choices.size()) {
                showToast(R.string.please_select_an_opening);
            } else {
                book(choices.get(position));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void book(List<Opening> choice) {
        BookRequest request = BookRequest.bookRequest(appointment.client.clientId, choice, appointment.client.slcId);
        new RequestManager(this).bookAppointment(request, reply -> {
            BookingResponse response = ParseManager.parse(reply, BookingResponse.class);
            // Only a parsed reply that reports success leads home. A reply that fails to parse
            // falls through to the generic error text.
            if (response != null && response.isSuccess()) {
                // HomeActivity opens only after the user presses the alert's button.
                showAlert(response.message, (dialog, which) -> startActivityClearStack(HomeActivity.class));
            } else {
                showAlert(response != null && response.message != null ? response.message : getString(R.string.error_try_again));
            }
        });
    }
}
