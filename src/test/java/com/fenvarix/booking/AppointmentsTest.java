package com.fenvarix.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.cybetor.models.notes.Note;
import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.appt.ShowTravellerDetailsActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.notes.AddEditFormulas;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppointmentsTest extends BookingTest {

    public static ApptDesc open(HomeActivity home, String client) throws Exception {
        row(list(appointments(home)), client).performClick();
        ApptDesc detail = next(home);
        waitUntil(() -> ((ListView) detail.findViewById(R.id.historylist)).getAdapter() != null);
        return detail;
    }

    static ListView listIn(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** The names of the events the drawn calendar shows: its month loader's events on its visible days. */
    static List<String> shown(WeekView week) {
        List<String> names = new ArrayList<>();
        Calendar day = (Calendar) week.getFirstVisibleDay().clone();
        for (int i = 0; i < week.getNumberOfVisibleDays(); i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            for (WeekViewEvent e : week.getMonthChangeListener().onMonthChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1)) {
                if (e.getStartTime().get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && e.getStartTime().get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) names.add(e.getName());
            }
        }
        return names;
    }

    /** The week shows the employee's appointments; a tap on one (through the calendar's listener) opens it. */
    @Test
    public void employeeSeesTheirWeekThenTheList() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        LocationAppointmentsFragment f = appointments(home);
        waitUntil(() -> shown(drawn(f)).containsAll(Arrays.asList("Anna Green - Women's Haircut", "Cara White - Blow Dry")));
        WeekView week = drawn(f);
        Calendar today = Calendar.getInstance();
        WeekViewEvent anna = week.getMonthChangeListener().onMonthChange(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1).get(0);
        week.getEventClickListener().onEventClick(anna, null);
        assertTrue(texts(next(home)).contains("Anna Green"));
        List<String> rows = visibleTexts(list(f));
        assertTrue(rows.toString(), rows.contains("Anna Green") && rows.contains("Cara White") && rows.contains("Blow Dry"));
    }

    /** A picked date next week moves the calendar there, with that week's appointment; Today moves it back. */
    @Test
    public void pickADateThenToday() throws Exception {
        LocationAppointmentsFragment f = appointments((HomeActivity) loginAsEmployee());
        f.getView().findViewById(R.id.action_week_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> drawn(f).getFirstVisibleDay().get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
                && shown(drawn(f)).contains("Ben Brown - Blow Dry"));
        f.getView().findViewById(R.id.text_today).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), drawn(f).getFirstVisibleDay().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void ownerViewsAnotherStaffMembersWeek() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        LocationAppointmentsFragment f = appointments(home);
        assertFalse(visibleTexts(list(f)).contains("Cara White"));
        f.getView().findViewById(R.id.action_pick_staff).performClick();
        Intent pick = Shadows.shadowOf(home).peekNextStartedActivityForResult().intent;
        StaffListActivity staff = nextForResult(home, StaffListActivity.class);
        waitUntil(() -> ((ListView) staff.findViewById(R.id.list_staff)).getAdapter() != null);
        Shadows.shadowOf((ListView) staff.findViewById(R.id.list_staff)).clickFirstItemContainingText("Emma Stylist");
        Shadows.shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(staff).getResultIntent());
        waitUntil(() -> visibleTexts(list(f)).contains("Cara White"));
    }

    @Test
    public void ownerViewsAnotherLocationAndStaysThere() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        LocationAppointmentsFragment f = appointments(home);
        RecyclerView rows = list(f);
        waitUntil(() -> Shadows.shadowOf(home).getOptionsMenu() != null
                && Shadows.shadowOf(home).getOptionsMenu().findItem(R.id.action_location).isVisible());
        laidOut(home);
        f.onOptionsItemSelected(Shadows.shadowOf(home).getOptionsMenu().findItem(R.id.action_location));
        Shadows.shadowOf(listIn(Shadows.shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()))
                .clickFirstItemContainingText("Riverside Salon");
        waitUntil(() -> visibleTexts(list(f)).contains("Eve Gray"));
        // A later load (refresh) keeps the picked location.
        f.getView().findViewById(R.id.action_refresh).performClick();
        Thread.sleep(500);
        waitUntil(() -> visibleTexts(list(f)).contains("Eve Gray"));
        assertFalse(visibleTexts(rows).contains("Dan Black"));
    }

    @Test
    public void appointmentShowsClientServiceTimeAndHistory() throws Exception {
        ApptDesc detail = open((HomeActivity) loginAsEmployee(), "Anna Green");
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("Anna Green") && texts.contains("Women's Haircut") && texts.contains("10:00 AM"));
        ListView history = (ListView) detail.findViewById(R.id.historylist);
        assertEquals(1, history.getAdapter().getCount());
        detail.findViewById(R.id.seg_60days).performClick();
        waitUntil(() -> history.getAdapter().getCount() == 3);
    }

    /** Editing a client note from the appointment updates that note (its id and client ids go to the editor). */
    @Test
    public void clientNotesAndFormulas() throws Exception {
        ApptDesc detail = open((HomeActivity) loginAsEmployee(), "Anna Green");
        ListView list = (ListView) detail.findViewById(R.id.historylist);
        detail.findViewById(R.id.seg_notes_f).performClick();
        waitUntil(() -> visibleTexts(laidOut(detail)).contains("Anna's colour"));
        list.getChildAt(0).performClick();
        Note note = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent.getParcelableExtra(Note.class.getSimpleName());
        assertEquals("701", note.noteId);
        assertEquals("9001", note.slcId);
        assertEquals("C9001", note.clientId);
        detail.findViewById(R.id.seg_formulas).performClick();
        waitUntil(() -> visibleTexts(laidOut(detail)).contains("8.1 + 20 vol, 35 min"));
    }

    @Test
    public void anAddedFormulaShowsOnReturn() throws Exception {
        ApptDesc detail = open((HomeActivity) loginAsEmployee(), "Anna Green");
        detail.findViewById(R.id.seg_formulas).performClick();
        waitUntil(() -> visibleTexts(laidOut(detail)).contains("8.1 + 20 vol, 35 min"));
        detail.findViewById(R.id.right_title).performClick();
        Intent editor = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddEditFormulas formulas = nextForResult(detail, AddEditFormulas.class);
        android.widget.Spinner types = (android.widget.Spinner) formulas.findViewById(R.id.formulatype);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        types.setSelection(1);
        ((android.widget.EditText) formulas.findViewById(R.id.formula)).setText("Gloss 9.2, 20 min");
        formulas.findViewById(R.id.add).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Formula added".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(detail).receiveResult(editor, Shadows.shadowOf(formulas).getResultCode(), Shadows.shadowOf(formulas).getResultIntent());
        waitUntil(() -> visibleTexts(laidOut(detail)).contains("Gloss 9.2, 20 min"));
    }

    @Test
    public void travellerShowsOtherStaffAndPreviousServicesAndRetail() throws Exception {
        ApptDesc detail = open((HomeActivity) loginAsEmployee(), "Anna Green");
        detail.findViewById(R.id.tv_show_traveller).performClick();
        ShowTravellerDetailsActivity traveller = next(detail);
        List<String> texts = texts(traveller);
        assertTrue(texts.toString(), texts.contains("Service Provider: Olivia Owner") && texts.contains("Previous Service(s):")
                && texts.contains("Service Price: $52.50") && texts.contains("Retail Price: $18.50"));
    }

    @Test
    public void cancelledAppointmentLeavesTheCalendar() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        ApptDesc detail = open(home, "Anna Green");
        detail.findViewById(R.id.cancel_appointment).performClick();
        choose("Cancel Appointment");
        waitUntil(() -> Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("cancelled"));
        LocationAppointmentsFragment f = appointments(home);
        f.getView().findViewById(R.id.action_refresh).performClick();
        waitUntil(() -> !visibleTexts(list(f)).contains("Anna Green"));
        assertTrue(visibleTexts(list(f)).contains("Cara White"));
    }
}
