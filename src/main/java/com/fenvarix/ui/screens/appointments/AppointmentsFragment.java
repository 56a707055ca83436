/*
 * Shows one staff member's appointments either on a WeekView calendar or as a list, with entry
 * points into booking. loadAppointments fetches the appointments for a date, staff id and salon,
 * turns each into an AppointmentEvent and replaces the shared events list; DateLoader hands the
 * calendar the events of each month it asks for, and showAppointmentsAsList builds list rows from
 * the same events. Tapping an event or list row opens the appointment's details, and tapping an
 * empty calendar slot starts a booking for that day. The staff picker's result changes
 * currentStaffId, which every later load uses.
 */
package com.fenvarix.ui.screens.appointments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseReload;
import com.cybetor.models.User;
import com.cybetor.models.appointments.AppointmentRequest;
import com.cybetor.models.clients.Client;
import com.cybetor.models.reports.Appointment;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AppointmentsFragment extends BaseReload implements View.OnClickListener {
    /**
     * Recreated on every showAppointmentsAsList call.
     */
    AppointmentsAdapter appointmentsAdapter;
    ImageView mActionWeekCalendar, mActionPickStaff, mRefresh, mShowNotifications;
    RecyclerView mAppointmentsRecyclerView;
    WeekCalendar mWeekCalendar;
    WeekView mWeekView;
    protected TextView mToday;
    /**
     * Seven color resource ids used only by selectColor; calendar events take their color from
     * each appointment's colorCode instead.
     */
    int[] colors = new int[]{R.color.event_color_01, R.color.event_color_02, R.color.event_color_03,
            R.color.event_color_04, R.color.event_color_05, R.color.event_color_06,
            R.color.event_color_07};
    /**
     * Filled in onViewCreated, but loadAppointments reads getCurrentStaffId() and a fresh salon id
     * rather than these fields.
     */
    protected String staffId = "", salonId = "";
    protected boolean isListOpen = false;
    /**
     * Staff whose appointments are loaded: the signed-in user's staff id at start, then the one
     * chosen in the staff picker (request 13).
     */
    String currentStaffId;
    /**
     * Shared state: the request callback rebuilds it, and DateLoader, list mode and the
     * first-event scroll read it.
     */
    List<AppointmentEvent> events = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staffId = UserManager.getCurrentUser().staffId;
        salonId = UserManager.getMySalon().salonId;
        mToday = activity.bindText(R.id.text_today);
        mWeekView = (WeekView) view.findViewById(R.id.week_view_appointments);
        // The week view pulls events month by month from DateLoader, which filters the shared
        // list.
        mWeekView.setMonthChangeListener(new DateLoader());
        mWeekCalendar = (WeekCalendar) view.findViewById(R.id.week_calendar);
        // The week strip starts hidden; only its date taps are wired here.
        mWeekCalendar.setVisibility(View.GONE);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWeekCalendar.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<WeekCalendar.CalendarDate>() {
            @Override
            public void onItemClick(WeekCalendar.CalendarDate date) {
                // Reloads with the tapped day as yyyy-MM-dd, the format the response handler
                // parses back.
                loadAppointments(date.getDateString("yyyy-MM-dd"));
            }
        });
        mWeekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(final WeekViewEvent weekViewEvent, RectF eventRect) {
                Log.d("VRV11", "mWeekView.setOnEventClickListener       ");
                // The cast holds because DateLoader hands the week view only AppointmentEvent
                // objects.
                Appointment appointment = ((AppointmentEvent) weekViewEvent).getAppointment();
                onAppointmentClick(appointment);
            }
        });
        mWeekView.setEmptyViewClickListener(new WeekView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClicked(Calendar time) {
                Log.d("VRV11", "mWeekView.setEmptyViewClickListener       ");
                // Empty slots do nothing unless the salon has online booking on.
                if (UserManager.getMySalon().showOnlineBooking) {
                    // Month is zero-based in Calendar, hence the +1. Padded like every other
                    // booking date, so the fifth of March gives "-03-05".
                    String date = String.format(Locale.ENGLISH, "%d-%02d-%02d", time.get(Calendar.YEAR),
                            time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
                    // Owners and managers book inside the current screen, HomeActivity or
                    // AppointmentsActivity; everyone else goes to StaffServicesActivity with the
                    // day under FromDate.
                    if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwner()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).changeFragmentAsBooking(date);
                        } else if (activity instanceof AppointmentsActivity && UserManager.getMySalon().showOnlineBooking) {
                            ((AppointmentsActivity) activity).changeFragment(AppointmentServicesFragment.newInstance(date));
                        }
                    } else {
                        activity.startActivity(StaffServicesActivity.class, "FromDate", date);
                    }
                }
            }
        });
        // Installs the day and hour axis labels before any events are loaded.
        setupDateTimeInterpreter(false);
        // The staff id must be set before the first load, because loadAppointments("") reads it;
        // the empty date string is sent in the request as is.
        setCurrentStaffId(UserManager.getCurrentUser().staffId);
        loadAppointments("");
        view.findViewById(R.id.text_today).setOnClickListener(this);
        mWeekView.setEventCornerRadius(20);
        mAppointmentsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_appointments);
        mRefresh = bindImage(R.id.action_refresh);
        mActionWeekCalendar = bindImage(R.id.action_week_calendar);
        mActionPickStaff = bindImage(R.id.action_pick_staff);
        mRefresh.setOnClickListener(this);
        mActionWeekCalendar.setOnClickListener(this);
        // The staff picker is wired only when the salon lets staff see others' appointments;
        // otherwise it is tinted grey and gets no click listener.
        if (UserManager.getMySalon().showOtherStaffsAppointments) {
            mActionPickStaff.setOnClickListener(this);
        } else {
            mActionPickStaff.setColorFilter(getResources().getColor(R.color.light_gray));
        }
        mShowNotifications = bindImage(R.id.image_show_notifications);
        mShowNotifications.setOnClickListener(this);

        // Each change of the first visible day refetches with an empty date.
        mWeekView.setScrollListener(new WeekView.ScrollListener() {
            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
                Utils.log(this, "Day Changed.");
                loadAppointments("");
            }
        });
    }

    /**
     * Refetches, then moves both the week view and the week strip to today.
     */
    @Override
    public void reload() {
        loadAppointments("");
        onTodayClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_week_calendar: {
                pickDate();
                break;
            }
            case R.id.action_pick_staff: {
                // 13 is the request code onActivityResult matches for the picked staff user.
                StaffListActivity.navigateToPick(this, 13);
                break;
            }
            case R.id.action_refresh: {
                reload();
                break;
            }
            case R.id.image_show_notifications: {
                activity.startActivity(NotificationsActivity.class);
                break;
            }
            case R.id.text_today: {
                onTodayClick();
                break;
            }
        }
    }

    /**
     * Opens a date picker that starts on today and refuses earlier days, then loads the chosen day
     * in yyyy-MM-dd form.
     */
    private void pickDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = "", date = "";
                // monthOfYear is zero-based; both parts are padded to two digits, e.g. monthOfYear
                // 10 and dayOfMonth 9 give 11 and 09.
                month = String.valueOf(monthOfYear + 1).length() == 1 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                date = String.valueOf(dayOfMonth).length() == 1 ? "0" + dayOfMonth : dayOfMonth + "";
                String stringDate = year + "-" + month + "-" + date;
                loadAppointments(stringDate);
            }
        }, year, month, day);
        // Today is the earliest selectable date.
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        datePickerDialog.show();
    }

    public String getCurrentStaffId() {
        return currentStaffId;
    }

    public void setCurrentStaffId(String currentStaffId) {
        this.currentStaffId = currentStaffId;
    }

    /**
     * Results count only with RESULT_OK; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11: {
                    // Request 11 carries the chosen Client and opens booking for that client:
                    // owners and managers in the current screen, others in StaffServicesActivity.
                    Client client = data.getParcelableExtra(Client.class.getSimpleName());
                    if (UserManager.getCurrentUser().isOwnerOrManagerOrStylistOwner()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).changeFragmentAsBooking(client);
                        } else if (activity instanceof AppointmentsActivity) {
                            ((AppointmentsActivity) activity).changeFragment(AppointmentServicesFragment.newInstance(client));
                        }
                    } else {
                        activity.startActivity(StaffServicesActivity.class, client);
                    }
                    break;
                }
                case 13: {
                    User user = data.getParcelableExtra(User.class.getSimpleName());
                    // Switches the staff, reloads with no date, and relabels the bar as that
                    // person's appointments.
                    setCurrentStaffId(user.staffId);
                    loadAppointments("", getCurrentStaffId());
                    getActivity().setTitle(getString(R.string.appointments_of));
                    activity.setSubtitle(user.name);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Switches to list mode and rebuilds the list from the current events; the load callback calls
     * it again after each response while the list is visible.
     */
    protected void showAppointmentsAsList() {
        mAppointmentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mAppointmentsRecyclerView.setVisibility(View.VISIBLE);
        mWeekView.setVisibility(View.GONE);
        List<Appointment> appointments = new ArrayList<>();
        for (AppointmentEvent event : events) {
            appointments.add(event.getAppointment());
        }
        appointmentsAdapter = new AppointmentsAdapter();
        // Utils.orderByDate turns the appointments into the adapter's items.
        appointmentsAdapter.setItems(Utils.orderByDate(appointments));
        appointmentsAdapter.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                onAppointmentClick((Appointment) object);
            }
        });
        mAppointmentsRecyclerView.setAdapter(appointmentsAdapter);

        // The empty message shows whenever the built list has no items.
        if (appointmentsAdapter.getItemCount() == 0)
            view.findViewById(R.id.tv_no_appointments).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.tv_no_appointments).setVisibility(View.GONE);
    }

    /**
     * Calendar mode hides the list and its empty message; the shared events stay as they are, so
     * nothing is refetched.
     */
    protected void showAppointmentsAsCalendar() {
        mAppointmentsRecyclerView.setVisibility(View.GONE);
        view.findViewById(R.id.tv_no_appointments).setVisibility(View.GONE);
        mWeekView.setVisibility(View.VISIBLE);
    }

    /**
     * Details open only for appointments that are not block timings and have a name; other entries
     * ignore the tap.
     */
    private void onAppointmentClick(Appointment appointment) {
        if (!appointment.isBlockTiming() && appointment.getName() != null)
            ApptDesc.navigateForResult(this, appointment);
    }


    /**
     * Labels for the week view: dates as dayNameHalf day-month-year and hours on a 12-hour clock.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(date);
                return formattedDate.dayNameHalf + " " + formattedDate.day + "-" + formattedDate.month + "-" + formattedDate.year;
            }

            @Override
            public String interpretTime(int hour) {
                // Hours 12-23 are PM and 0-11 AM, with 0 and 12 shown as 12, e.g. 0 gives 12 AM,
                // 12 gives 12 PM and 15 gives 3 PM.
                if (hour > 11) {

                    hour = hour - 12;
                    if (hour == 0) {
                        return 12 + " PM";
                    } else
                        return hour + " PM";
                } else {
                    if (hour == 0) {
                        return 12 + " AM";
                    } else
                        return hour + " AM";
                }
            }
        });
    }

    /**
     * Turns an index into a color from the palette, passing the palette length to Utils.index.
     */
    public int selectColor(int i) {
        return getResources().getColor(colors[Utils.index(i, colors.length)]);
    }

    /**
     * Keeps the week view and the week strip on the same day.
     */
    public void onTodayClick() {
        mWeekView.goToToday();
        mWeekCalendar.goToToday();
    }

    /**
     * Calendar.MONTH is zero-based while month is treated as one-based, so month 3 matches MONTH
     * 2. An event matches if its start or its end falls in that year and month, so one that
     * crosses a month boundary appears in both months.
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) ||
                (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    /**
     * The overloads fill in the current staff id and then the current salon's id.
     */
    protected void loadAppointments(String date) {
        loadAppointments(date, getCurrentStaffId());
    }

    protected void loadAppointments(String date, String staffId) {
        loadAppointments(date, staffId, UserManager.getMySalon().getSalonId());
    }

    /**
     * On response, replaces events, refreshes the week view, then either rebuilds the list or
     * positions the calendar.
     */
    protected void loadAppointments(final String date, final String staffId, String salonId) {
        new RequestManager(activity).getTodayOnwardFutureAppointments(staffId,
                new AppointmentRequest(salonId, date),
                new OnResponse<List<Appointment>>() {
                    @Override
                    public void onResponse(List<Appointment> response) {
                        // Cleared first so each response replaces the previous set instead of
                        // adding to it.
                        events.clear();
                        for (int i = 0; i < response.size(); i++) {
                            final Appointment appointment = response.get(i);
                            events.add(new AppointmentEvent(appointment));
                        }
                        // Makes the week view ask DateLoader again for the new events.
                        mWeekView.notifyDatasetChanged();
                        // List mode is detected from the list's visibility and rebuilt with the
                        // new events.
                        if (mAppointmentsRecyclerView.getVisibility() == View.VISIBLE)
                            showAppointmentsAsList();
                        else {
                            // A given date is parsed as yyyy-MM-dd and scrolled to; if parsing
                            // fails, calendar still holds the current time, so the view goes to
                            // now.
                            if (Utils.isValid(date)) {
                                Calendar calendar = null;
                                try {
                                    calendar = Calendar.getInstance();
                                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                mWeekView.goToDate(calendar);
                            }
                            // Scrolls to the hour of the first returned event, which is not sorted
                            // here; e.g. 14:30 gives 14.0. A start time left empty by a parse
                            // failure makes parseDouble throw, so hour 8 is used.
                            if (events.size() > 0) {
                                String startTime = events.get(0).getEventStartTime();
                                String[] time = startTime.split(":");
                                try {
                                    mWeekView.goToHour(Double.parseDouble(time[0]));
                                } catch (Exception e) {
                                    mWeekView.goToHour(8);
                                }
                                Log.d("Appointment", "start time " + startTime);
                            }
                        }
                        // Whether the no-appointments snackbar shows depends on Utils.isValid of
                        // the response.
                        if (!Utils.isValid(response))
                            activity.showSnackBar(getResources().getString(R.string.no_appointments_found));
                    }
                });
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_appointments;
    }

    /**
     * Called by the week view for each month; returns a new list holding the shared events that
     * match that month.
     */
    class DateLoader implements MonthLoader.MonthChangeListener {
        @Override
        public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
            List<AppointmentEvent> events1 = new ArrayList<>();
            for (AppointmentEvent ev : events) {
                if (eventMatches(ev, newYear, newMonth)) {
                    events1.add(ev);
                }
            }
            return events1;
        }
    }

    /**
     * Wraps an Appointment as a WeekViewEvent, turning its text dates into start and end
     * calendars, a title and a color.
     */
    private static class AppointmentEvent extends WeekViewEvent {
        int eventColor = -1, dayOfMonth;
        String eventStartTime = "", eventEndTime = "", eventName = "", eventDate = "";
        Appointment appointment;

        public AppointmentEvent(Appointment appointment) {
            this.appointment = appointment;
            this.eventDate = appointment.getAppointmentdate();
            // colorCode is read without a leading #, e.g. FF8800 becomes #FF8800; Color.parseColor
            // throws on a code it cannot read.
            eventColor = Color.parseColor("#" + appointment.getColorCode());
            try {
                // Both dates are read as MM-dd-yyyy hh:mm a and their times kept as 24-hour HH:mm,
                // e.g. 02:30 PM becomes 14:30. On a ParseException the fields not yet set keep
                // their defaults of empty and 0.
                TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(appointment.getAppointmentdate(), "MM-dd-yyyy hh:mm a");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                eventStartTime = sdf.format(formattedDate.date);
                dayOfMonth = formattedDate.day;
                TimeUtils.FormattedDate endDate = TimeUtils.parseDate(appointment.getAppointmentEndDate(), "MM-dd-yyyy hh:mm a");
                eventEndTime = sdf.format(endDate.date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Block timings show just the service; other appointments show name - service, or an
            // empty title when there is no name.
            if (appointment.isBlockTiming())
                eventName = appointment.getService();
            else
                eventName = appointment.getName() != null ? appointment.getName() + " - " + appointment.getService() : "";
            // Runs last because it reads the fields set above.
            toWeekViewEvent();
        }

        public int getEventColor() {
            return eventColor;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public String getEventStartTime() {
            return eventStartTime;
        }

        public String getEventDate() {
            return eventDate;
        }

        public String getEventEndTime() {
            return eventEndTime;
        }

        public String getEventName() {
            return eventName;
        }

        /**
         * Builds the start from the full appointment date and the end from the end time of day
         * alone, moved onto the start's day. The end therefore falls on the start's date, except
         * when the 30-minute default crosses midnight.
         */
        @SuppressLint("SimpleDateFormat")
        public void toWeekViewEvent() {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date startDate = new Date(), endDate = new Date();
            try {
                startDate = sdf.parse(getEventStartTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // If the end time cannot be parsed, endDate stays new Date(), so the current time
                // of day becomes the end.
                endDate = sdf.parse(getEventEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calStart = (Calendar) Calendar.getInstance().clone();
            calStart.setTime(TimeUtils.formatDate(getEventDate(), "MM-dd-yyyy hh:mm a"));
            // Cloned from the start so the end has the same time zone before its millis are
            // replaced.
            Calendar calEnd = (Calendar) calStart.clone();
            calEnd.setTimeInMillis(endDate.getTime());
            // E.g. a start of 10:00 AM with an end of 11:15 AM: the 11:15 parsed without a date is
            // moved onto the start's year, month and day.
            calEnd.set(Calendar.YEAR, calStart.get(Calendar.YEAR));
            calEnd.set(Calendar.MONTH, calStart.get(Calendar.MONTH));
            // Setting MINUTE past 59 in the next step carries into the hour, since Calendar is
            // lenient by default, e.g. 10:45 plus 30 gives 11:15.
            calEnd.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH));
            // Zero-length events get a default duration of 30 minutes
            if (calStart.equals(calEnd))
                calEnd.set(Calendar.MINUTE, (calEnd.get(Calendar.MINUTE) + 30));
            // Pushes the computed values into the WeekViewEvent fields that the week view draws.
            setName(getEventName());
            setStartTime(calStart);
            setEndTime(calEnd);
            setColor(getEventColor());
        }
    }
}
