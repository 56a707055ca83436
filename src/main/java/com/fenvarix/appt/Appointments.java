/*
 * Shows a staff member's appointments for a seven-day strip that starts today. onCreateView loads
 * the saved "stylistdata" JSON into a staff spinner and builds the seven day models for the
 * calendar grid. A GetMyApptList task then asks the server for appointments for the chosen staff
 * id and date, parses them into the shared static productList, and passes that list to a new
 * ApptAdapter through refresh. Choosing a staff entry or tapping a day runs the task again. The
 * fields staffId, mSelectDateAppt and isDateSpec carry each query from those handlers to the
 * background call.
 */
package com.fenvarix.appt;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Appointments extends Fragment {

    /**
     * Selected day as yyyy-MM-dd; it is sent as the date of each fetch and named in the alert when
     * a single-day search finds nothing.
     */
    String mSelectDateAppt = "";
    Context ctx;
    GridView gridView;
    ArrayList<ApptObj> days;
    CalGridAdapter gridadapter;
    TextView mYear;
    LinearLayout weekdayLayout;
    ApptAdapter adapter;
    ListView list;
    boolean checkApptList;
    ArrayList<ApptObj> productList2 = new ArrayList<ApptObj>();
    /**
     * Static, so one list is shared by every instance of this fragment; the task clears and
     * refills it, and each adapter built by refresh keeps a reference to this list, not a copy.
     */
    public static ArrayList<ApptObj> productList = new ArrayList<ApptObj>();
    /**
     * Stays false until a day is tapped, and the empty-result alert then says "this week" rather
     * than naming a date; nothing in this class sets it back to false.
     */
    boolean isDateSpec = false;
    /**
     * Held statically; the calendar menu action toggles it between visible and gone.
     */
    public static LinearLayout appDateLayout;
    Spinner staffList;
    String staffId;
    ArrayList<HashMap<String, String>> stylistList;
    ArrayList<String> staffNames;
    ArrayAdapter<String> dataAdapter;
    RelativeLayout _spinnerLayout;
    /**
     * Index of the spinner entry whose staff_id matches the saved id; it stays 0 when none
     * matches, so the first entry is preselected.
     */
    int staffDefaultSelectPos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preference reads, adapters and dialogs, all of which run after attach.
        ctx = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.apptlist, container, false);

        weekdayLayout = (LinearLayout) v.findViewById(R.id.ll_week);
        appDateLayout = (LinearLayout) v.findViewById(R.id.apptDateLayout);
        _spinnerLayout = (RelativeLayout) v.findViewById(R.id.spinner_layout);

        staffList = (Spinner) v.findViewById(R.id.spinnervalues);

        stylistList = new ArrayList<HashMap<String, String>>();
        staffNames = new ArrayList<String>();

        // Saved id of the current staff member; both the spinner preselection and the first fetch
        // use it.
        staffId = Globals.loadPreferences(ctx, "staff_id");

        String staffArray = Globals.loadPreferences(ctx, "stylistdata");

        // Each entry must have name, staff_id and designation; a missing key or unparsable string
        // stops the loop at that entry, and whatever was added before it is kept.
        try {
            JSONArray array = new JSONArray(staffArray);

            for (int k1 = 0; k1 < array.length(); k1++) {
                JSONObject object = array.getJSONObject(k1);

                staffNames.add(object.getString("name"));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("staff_id", object.getString("staff_id"));
                map.put("name", object.getString("name"));
                map.put("designation", object.getString("designation"));

                if (staffId.equals(object.getString("staff_id"))) {
                    staffDefaultSelectPos = k1;
                }
                stylistList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The staff spinner is made visible only when at least one staff entry was parsed.
        if (stylistList.size() > 0) {
            _spinnerLayout.setVisibility(View.VISIBLE);
        }
        dataAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item, staffNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staffList.setAdapter(dataAdapter);
        staffList.setSelection(staffDefaultSelectPos);

        mYear = (TextView) v.findViewById(R.id.year);
        days = new ArrayList<ApptObj>();
        //calender start
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        // Builds seven consecutive days from today, and the i-th weekday header gets the i-th
        // day's abbreviation, so the header row follows the grid instead of a fixed week start;
        // only the first day starts selected, and the week layout needs at least seven children.
        for (int i = 0; i < 7; i++) {
            TextView mDay = (TextView) weekdayLayout.getChildAt(i);
            // to create all dates
            Date date = cal.getTime();
            SimpleDateFormat sdfmt2 = new SimpleDateFormat("EEE MMM dd, yyyy");
            String sSelectedDate = sdfmt2.format(date);
            ApptObj calendermodel = new ApptObj();

            calendermodel.setAppointmentdate(sSelectedDate);
            //select the current date
            if (i == 0) {
                calendermodel.setSelectedDate(true);
            } else {
                calendermodel.setSelectedDate(false);
            }
            days.add(calendermodel);

            // Splitting on spaces gives weekday, month, day with its comma, and year; index 0 is
            // the weekday abbreviation.
            String[] sdate = sSelectedDate.split(" ");
            mDay.setText(sdate[0].toUpperCase());

            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Converts the first day to yyyy-MM-dd for the query, then to MMM yyyy for the month
        // label.
        mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd", days.get(0).getAppointmentdate());
        mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));

        gridView = (GridView) v.findViewById(R.id.apptGridDays);

        addGridViewProperties();
        gridadapter = new CalGridAdapter(ctx);

        gridView.setAdapter(gridadapter);
        Globals.Log(days.toString());

        list = (ListView) v.findViewById(R.id.list);
        // Shows whatever the static list already holds until a fetch replaces it.
        refresh(productList);

        // Each selection the spinner reports, including the one after its first layout, switches
        // the staff id and starts a fetch with the current date and isDateSpec.
        staffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                staffId = stylistList.get(position).get("staff_id");
                new GetMyApptList().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With no staff entries the spinner never reports a selection, so the fetch starts here
        // using the saved staff id.
        if (stylistList.size() == 0) {
            new GetMyApptList().execute();
        }
        // Needed for onCreateOptionsMenu to be called and add the calendar toggle.
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Refetches with the current staff id, date and mode.
     */
    public void loadAppointments() {
        new GetMyApptList().execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_appointments, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_calendar) {
            if (appDateLayout.getVisibility() == View.VISIBLE) {
                appDateLayout.setVisibility(View.GONE);
            } else {
                appDateLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One appointment fetch: a progress dialog is shown, the network call runs off the main
     * thread, then parsing and display run on the main thread.
     */
    class GetMyApptList extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The staff id is appended to the list endpoint, and isDateSpec goes with the date;
            // the alerts below treat true as one day and false as the week.
            return ServerMethod.getApptList(Globals.STAFF_APPT_LIST + staffId, Globals.SALON_ID + "", mSelectDateAppt, isDateSpec);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes on both success and error.
            pd.cancel();
            try {
                JSONObject jb = new JSONObject(result);
                // The value is unused, but a missing status key throws and leads to the error
                // alert.
                jb.getString("status");

                JSONArray jsonarray = jb.getJSONArray("Appointments");
                // An empty array clears the shared list and refreshes, so old rows disappear
                // before the alert.
                if (jsonarray.length() == 0) {

                    productList.clear();
                    refresh(productList);
                    if (isDateSpec)
                        Globals.showAlert(ctx, Globals.appName(), "No Appointments Found on " + mSelectDateAppt);
                    else
                        Globals.showAlert(ctx, Globals.appName(), "No Appointments Found on this week");
                } else {
                    // Every listed key must exist on each element; a missing one throws partway,
                    // leaving only the earlier elements in the list, and shows the error alert
                    // without calling refresh.
                    productList.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ApptObj obj = new ApptObj();
                        obj.setAppointmentdate(jsonarray.getJSONObject(i).getString("appointmentdate"));
                        obj.setClientid(jsonarray.getJSONObject(i).getString("clientid"));
                        obj.setSlcid(jsonarray.getJSONObject(i).getString("slc_id"));
                        obj.setEmpname(jsonarray.getJSONObject(i).getString("iempname"));
                        obj.setName(jsonarray.getJSONObject(i).getString("name"));
                        obj.setService(jsonarray.getJSONObject(i).getString("service"));
                        // Replacing &nbsp; lets "Not Coming" match the comparison in ApptAdapter.
                        obj.setReply_status(jsonarray.getJSONObject(i).getString("reply_status").replace("&nbsp;", " "));
                        obj.setAppt_status(jsonarray.getJSONObject(i).getString("appt_status"));
                        obj.setAp_id(jsonarray.getJSONObject(i).getString("ap_id"));
                        obj.setApd_id(jsonarray.getJSONObject(i).getString("apd_id"));
                        obj.setLogin_email(jsonarray.getJSONObject(i).getString("login_email"));
                        obj.setService_id(jsonarray.getJSONObject(i).getString("service_id"));

                        productList.add(obj);
                    }

                    refresh(productList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Error", "Please try again later");
            }
        }
    }


    //========================== calendar adapter ==============================
    class CalGridAdapter extends BaseAdapter {
        LayoutInflater li;
        TextView item;

        CalGridAdapter(Context context) {

            li = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call, so the background of a selected day never carries
            // over to a cell that is not selected.
            convertView = li.inflate(R.layout.item_calendar, null);
            item = (TextView) convertView.findViewById(R.id.tv_calendar);
            // Index 2 of the split date is the day of month with its trailing comma, which is
            // removed.
            String[] stringarray = days.get(position).getAppointmentdate().split(" ");
            item.setText(stringarray[2].replace(",", ""));
            // The selected day gets the circle background and black text; the others get white
            // text.
            if (days.get(position).getSelectedDate()) {
                item.setBackgroundResource(R.drawable.circle_message);
                item.setTextColor(Color.BLACK);
            } else {
                item.setTextColor(Color.WHITE);
            }

            return convertView;
        }
    }

    private void addGridViewProperties() {
        // Seven columns put the whole strip on one row.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap converts that day to yyyy-MM-dd, updates the month label, marks only that
                // cell as selected, switches to single-day mode and fetches again.
                mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd", days.get(i).getAppointmentdate());

                mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));
                for (int j = 0; j < days.size(); j++) {
                    if (j == i) {
                        days.get(j).setSelectedDate(true);
                    } else {
                        days.get(j).setSelectedDate(false);
                    }
                    Globals.Log(days.get(j).getSelectedDate() + "");
                }
                gridadapter.notifyDataSetChanged();
                isDateSpec = true;
                new GetMyApptList().execute();
            }
        });
    }

    /**
     * Turns a yyyy-MM string into the full month name and year.
     */
    String swipeDate(String d) {
        return Globals.formateDateFromstring("yyyy-MM", "MMMM yyyy", d);
    }

    private void refresh(ArrayList<ApptObj> prodList) {
        // Sets a fresh adapter over prodList instead of notifying the old one, so a different list
        // reference is also picked up.
        adapter = new ApptAdapter(ctx, prodList);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
