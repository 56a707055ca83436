/*
 * Builds the list of services for a new booking by owners and managers, then hands an
 * OnlineAppointment to the next screen. Each "add" runs three requests in turn, each followed by a
 * pick dialog: service types, then the services of the chosen type, then that service's providers.
 * Only the last pick appends a line. The services list and the display lines list grow together,
 * one entry per pick. The fragment is made by one of two newInstance methods, one with a calendar
 * date and one with a client, and that choice decides where next() goes.
 */
package com.fenvarix.ui.screens.booking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.booking.models.AppointmentService;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;
import com.cybetor.models.booking.response.BookingServiceType;
import com.cybetor.models.clients.Client;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Booking for owners and managers: each added line is a service type, a service of that type and
 * one of its providers. Next goes on to the date and time (or, with a calendar date, straight to
 * the client or the openings), as StaffServicesActivity does for staff.
 */
public class AppointmentServicesFragment extends BaseFragment {

    /**
     * Argument key for the calendar date. onViewCreated reads it with "" as the default, so a
     * fragment made with a client has an empty date.
     */
    private static final String FROM_DATE = "FromDate";
    /**
     * Lines picked so far, in the order added; next() copies them into the appointment.
     */
    ArrayList<AppointmentService> services = new ArrayList<>();
    /**
     * Display text of the entry in services at the same index, shown through linesAdapter.
     */
    List<String> lines = new ArrayList<>();
    ArrayAdapter<String> linesAdapter;
    String fromDate;
    Client client;

    /**
     * Used from a calendar slot. The client is left null, so next() later sends the user to pick
     * one.
     */
    public static Fragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString(FROM_DATE, date);
        AppointmentServicesFragment fragment = new AppointmentServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when the client is already known. There is no date argument, so next() goes on to
     * SelectDateAndTimeActivity.
     */
    public static Fragment newInstance(Client client) {
        Bundle args = new Bundle();
        args.putParcelable(Client.class.getSimpleName(), client);
        AppointmentServicesFragment fragment = new AppointmentServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_appointment_services;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new booking: no reschedule ids may carry over from an earlier reschedule.
        Utils.mbooleanReschdule = false;
        setTitle(R.string.book_appointment);
        fromDate = getArguments().getString(FROM_DATE, "");
        client = getArguments().getParcelable(Client.class.getSimpleName());
        if (client != null) setSubTitle(client.name);
        // linesAdapter wraps the lines list itself, so add() only has to call notifyDataSetChanged
        // after appending to it.
        linesAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, lines);
        ((ListView) view.findViewById(R.id.list_services)).setAdapter(linesAdapter);
        view.findViewById(R.id.button_add_service).setOnClickListener(this);
        view.findViewById(R.id.button_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_add_service) {
            pickServiceType();
        } else if (v.getId() == R.id.button_next) {
            next();
        }
    }

    /**
     * First of the three chained picks. The dialog's index goes straight back into types, because
     * names was built in the same order.
     */
    private void pickServiceType() {
        new RequestManager(activity).getOnlineBookingServiceTypes(types -> {
            String[] names = new String[types.size()];
            for (int i = 0; i < names.length; i++) names[i] = types.get(i).getCategoryClassName();
            activity.showAlert(getString(R.string.service_type), names, (d, which) -> pickService(types.get(which)));
        });
    }

    private void pickService(final BookingServiceType type) {
        HashMap<String, String> params = new HashMap<>();
        // Only the services in the picked type's category are asked for.
        params.put("category_iid", type.getCategoryId());
        new RequestManager(activity).getBookingServices(params, list -> {
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++)
                names[i] = list.get(i).getServiceDescription() + "  " + BookingServiceAdapter.priceText(list.get(i).servicePrice);
            activity.showAlert(getString(R.string.service), names, (d, which) -> pickProvider(type, list.get(which)));
        });
    }

    private void pickProvider(final BookingServiceType type, final BookingService service) {
        new RequestManager(activity).getBookingServiceProviders(service, providers -> {
            String[] names = new String[providers.size()];
            for (int i = 0; i < names.length; i++) names[i] = providers.get(i).getFullName();
            activity.showAlert(getString(R.string.service_provider), names, (d, which) -> add(type, service, providers.get(which)));
        });
    }

    /**
     * Appends to services and lines together, so the list row at index i describes
     * services.get(i). Picking the same type, service and provider twice adds two lines, since
     * nothing here checks for duplicates.
     */
    private void add(BookingServiceType type, BookingService service, BookingServiceProvider provider) {
        AppointmentService line = new AppointmentService();
        line.setServiceType(type);
        line.setService(service);
        line.setServiceProvider(provider);
        services.add(line);
        lines.add(service.getServiceDescription() + " - " + provider.getFullName());
        linesAdapter.notifyDataSetChanged();
    }

    private void next() {
        // With no line there is nothing to book, so a toast is shown and the user stays on this
        // screen.
        if (services.isEmpty()) {
            showToast(R.string.please_add_a_service);
            return;
        }
        // A copy, so the appointment does not share the fragment's own list.
        OnlineAppointment appointment = new OnlineAppointment(new ArrayList<>(services));
        appointment.client = client;
        // With no calendar date, the next screen picks the date and time.
        if (fromDate.isEmpty()) {
            activity.startActivity(SelectDateAndTimeActivity.class, appointment);
        } else {
            // The calendar slot's day, at any time, as StaffServicesActivity does.
            appointment.fromDate = fromDate;
            appointment.toDate = fromDate;
            appointment.fromTime = "Anytime";
            Utils.setmOnlineAppointment(appointment);
            // With a calendar date the date step is skipped. A client still has to be chosen
            // unless one came with newInstance(Client).
            activity.startActivity(client == null ? SelectClientActivity.class : OpeningsActivity.class, appointment);
        }
    }
}
