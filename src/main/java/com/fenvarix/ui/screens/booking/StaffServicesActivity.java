/*
 * Lists the booking services for the signed-in staff member, lets the user toggle them, and turns
 * the selection into appointment services for the booking flow. Services load asynchronously into
 * the recycler, and each tap flips a service's selection and saves that service as JSON in
 * preferences. The Next item returns the selection to a result caller or starts a new appointment.
 * That appointment goes to date and time selection, or straight to client selection when a
 * FromDate extra fixes the day.
 */
package com.fenvarix.ui.screens.booking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.booking.models.AppointmentService;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.clients.Client;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffServicesActivity extends BaseRecycledActivity<BookingService, BookingServiceAdapter> {

    /**
     * Stays null until loadServices gets a response; onOptionsItemSelected checks for that before
     * scanning.
     */
    List<BookingService> bookingServices;
    Client client;
    /**
     * Set to empty when the FromDate extra is absent; empty means the date still has to be chosen
     * on the next screen.
     */
    String fromDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackArrow();
        setTitle(R.string.add_service);
        setContentView(R.layout.activity_staff_services);
        Intent intent = getIntent();

        fromDate = intent.getStringExtra("FromDate");
        if (fromDate == null) {
            fromDate = "";
        }
        // May be null; the date and time screen then sends the flow to client selection instead of
        // openings.
        client = intent.getParcelableExtra(Client.class.getSimpleName());
        // A new booking: the date step that clears the reschedule flag may be skipped below.
        Utils.mbooleanReschdule = false;
        loadServices();
    }


    @Override
    protected BookingServiceAdapter newAdapter() {
        return new BookingServiceAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }


    private void loadServices() {
        HashMap<String, String> params = new HashMap<>();
        // Services are requested by the current user's staff id, and each response replaces both
        // the list and the adapter data.
        params.put("staff_id", UserManager.getCurrentUser().staffId);
        new RequestManager(this).getBookingServices(params, new OnResponse<List<BookingService>>() {
            @Override
            public void onResponse(List<BookingService> response) {
                bookingServices = response;
                setVerticalAdapter(bookingServices);
            }
        });
    }

    @Override
    public void onItemClick(BookingService object) {
        // Toggling changes the object held in bookingServices, which onOptionsItemSelected scans
        // for selected entries.
        object.isSelected = !object.isSelected;
        adapter.notifyDataSetChanged();
        SavetoSharePref(object);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        if (isStartedForResult()) {
            menu.findItem(R.id.action_next).setTitle(R.string.done);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // Every selected service becomes an AppointmentService whose provider is the current
            // staff member. With nothing selected, nothing happens and the screen stays open.
            ArrayList<AppointmentService> cartService = new ArrayList<>();
            if (bookingServices != null) {
                for (BookingService service : bookingServices) {
                    if (service.isSelected) {
                        AppointmentService appointmentService = new AppointmentService();
                        appointmentService.setService(service);
                        appointmentService.setServiceProvider(new BookingServiceProvider(UserManager.getCurrentUser().staffId));
                        cartService.add(appointmentService);
                    }
                }
            }
            if (cartService.size() > 0) {
                if (isStartedForResult()) {
                    setResultAndFinish("AppointmentServices", cartService);
                } else {
                    OnlineAppointment appointment = new OnlineAppointment(cartService);
                    appointment.client = client;
                    // With a fixed day, both ends of the range use it and fromTime is set to
                    // Anytime, so the date and time screen is skipped.
                    if (fromDate.isEmpty()) {
                        startActivity(SelectDateAndTimeActivity.class, appointment);
                    } else {
                        appointment.fromDate = fromDate;
                        appointment.toDate = fromDate;
                        appointment.fromTime = "Anytime";
                        startActivity(SelectClientActivity.class, appointment);
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps only the most recently tapped service, whether now selected or not, under one key in
     * this activity's own preferences; commit writes synchronously.
     */
    private void SavetoSharePref(BookingService object) {

        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String serviceSelected = gson.toJson(object);
        editor.putString("MyObject", serviceSelected);
        editor.commit();

    }
}
