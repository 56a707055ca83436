/*
 * Drives the salon's events list, reached from the salon hub, and the EventDetails screen that
 * adds and edits events. The helpers find the list's recycler, flatten its rows into texts, open
 * an event by tapping its row, read a field's text and set a time through the real time picker
 * dialog. One test checks the add screen's refusals for a missing name and an end before the
 * start, saves a valid event, then renames an existing one. The other checks that adding an event
 * to the calendar keeps its afternoon times in 24-hour terms.
 */
package com.fenvarix.salon;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;

import com.fenvarix.R;
import com.fenvarix.ui.customviews.TextViewEditText;
import com.fenvarix.ui.screens.salon.events.EventDetails;
import com.fenvarix.ui.screens.salon.events.EventsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The salon's events — list, add, edit, add to my calendar, and EventDetails' checks. */
public class EventsTest extends SalonTest {

    static EventsActivity events() throws Exception {
        return SalonHubTest.row(SalonHubTest.salon(), R.string.staff_events);
    }

    /**
     * Flattens the cells of every row into one list, so contains checks any cell of any row.
     */
    static List<String> names(EventsActivity events, int min) throws Exception {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows((RecyclerView) events.findViewById(R.id.recyclerView), min)) out.addAll(row);
        return out;
    }

    /** Taps the event row showing the name and starts EventDetails. */
    static EventDetails openEvent(EventsActivity events, String name) throws Exception {
        tapRow((RecyclerView) events.findViewById(R.id.recyclerView), name);
        return startNext(nextStarted(events));
    }

    static String field(EventDetails details, int id) {
        // The field is a custom view; getEditText returns the text of its inner edit box.
        return ((TextViewEditText) details.findViewById(id)).getEditText();
    }

    /**
     * Opens the picker by clicking the inner edit_text, sets the hour with zero minutes, confirms,
     * then idles the main looper so the field is updated before it is read.
     */
    static void pickTime(EventDetails details, int id, int hour) {
        details.findViewById(id).findViewById(R.id.edit_text).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addAnEventWithItsChecksThenEditIt() throws Exception {
        EventsActivity events = events();
        assertEquals(2, names(events, 2).size());

        menu(events, R.id.action_note);
        EventDetails add = startNext(nextStarted(events));
        // Saving with no name is refused with the "enter event name" message.
        menu(add, R.id.action_update);
        shows(add, add.getString(R.string.please_enter_event_name));

        ((TextViewEditText) add.findViewById(R.id.edit_name)).setEditText("Product launch");
        type(add, R.id.edit_text_description, "New spring colours");
        add.findViewById(R.id.edit_date).findViewById(R.id.edit_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the date picker opens", dialog instanceof DatePickerDialog && dialog.isShowing());
        // The date is set to the 1st of next month; Calendar.MONTH counts from 0, so month index 4
        // is shown as 05 and the field reads "05-01-" and the year.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        ((DatePickerDialog) dialog).updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%02d-01-%d", next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR)), field(add, R.id.edit_date));

        pickTime(add, R.id.edit_start_time, 15);
        pickTime(add, R.id.edit_end_time, 11);
        // A start of 15:00 and an end of 11:00 are refused as an invalid time.
        menu(add, R.id.action_update);
        shows(add, add.getString(R.string.please_select_valid_time));

        pickTime(add, R.id.edit_end_time, 17);
        // Hour 17 is shown in 12-hour form as 05:00 PM.
        assertEquals("05:00 PM", field(add, R.id.edit_end_time));
        menu(add, R.id.action_update);
        waitUntil(add::isFinishing);
        // Hands the finished screen's result to the list, which then shows the new event as a
        // third row.
        returnResult(events, add);
        waitUntil(() -> names(events, 3).contains("Product launch"));

        EventDetails edit = openEvent(events, "Team dinner");
        assertEquals("07:00 PM", field(edit, R.id.edit_start_time));
        ((TextViewEditText) edit.findViewById(R.id.edit_name)).setEditText("Team lunch");
        menu(edit, R.id.action_update);
        waitUntil(edit::isFinishing);
        returnResult(events, edit);
        // The edit renames the event in place: the new name appears, the old one is gone.
        waitUntil(() -> names(events, 3).contains("Team lunch") && !names(events, 3).contains("Team dinner"));
    }

    @Test
    public void addToMyCalendarKeepsTheEventsAfternoonTimes() throws Exception {
        EventDetails details = openEvent(events(), "Team dinner");
        // The add-to-calendar tap starts an ACTION_EDIT intent carrying the title and begin and
        // end times.
        details.findViewById(R.id.text_add).performClick();
        Intent calendar = nextStarted(details);
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Team dinner", calendar.getStringExtra(CalendarContract.Events.TITLE));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The event runs from 07:00 PM to 09:00 PM, so hours 19 and 21 prove neither time was read
        // as morning.
        assertEquals(19, begin.get(Calendar.HOUR_OF_DAY));
        begin.setTimeInMillis(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals(21, begin.get(Calendar.HOUR_OF_DAY));
    }
}
