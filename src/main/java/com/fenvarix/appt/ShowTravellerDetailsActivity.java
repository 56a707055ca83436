/*
 * Shows a traveller's appointments, previous services and previous retails as three titled
 * sections in one list. Callers start it through navigate, which passes the response as a
 * Serializable extra that onCreate reads back under the same key.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cybetor.models.appointments.locations.response.ShowTravellerResponse;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.adapters.MainAdapter;
import com.fenvarix.pojos.Section;

import java.util.ArrayList;

public class ShowTravellerDetailsActivity extends BaseActivity {


    public static final String APPOINTMENT_S = "Appointment(s):";
    public static final String PREVIOUS_SERVICE_S = "Previous Service(s):";
    public static final String PREVIOUS_RETAIL_S = "Previous Retail(s):";
    private MainAdapter adapter;

    public static void navigate(Activity activity, ShowTravellerResponse showTravellerResponse) {
        Intent intent = new Intent(activity, ShowTravellerDetailsActivity.class);
        intent.putExtra("showTravellerResponse", showTravellerResponse);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("Details");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);

        // The extra must be present, as navigate sets it; each of the response's three lists is
        // copied into a new ArrayList for its section.
        ShowTravellerResponse response = (ShowTravellerResponse) getIntent().getSerializableExtra("showTravellerResponse");

        ArrayList<Section> sectionList = new ArrayList<>();

        sectionList.add(new Section(APPOINTMENT_S, new ArrayList<>(response.getAppointments())));
        sectionList.add(new Section(PREVIOUS_SERVICE_S, new ArrayList<>(response.getPreviousServices())));
        sectionList.add(new Section(PREVIOUS_RETAIL_S, new ArrayList<>(response.getPreviousRetails())));

        adapter = new MainAdapter(sectionList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Headers stay visible for empty sections, so all three titles always appear; footers are
        // turned off.
        adapter.shouldShowHeadersForEmptySections(true);
        adapter.shouldShowFooters(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_traveller_details;
    }
}
