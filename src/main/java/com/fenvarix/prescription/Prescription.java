/*
 * Lists a staff member's appointments for the next seven days and passes a chosen client on to the
 * prescription screens. onCreate builds seven day cells starting today. getClients then loads the
 * staff member's clients into the shared MyClients.client_list and, whether or not that works,
 * starts GetMyApptList with no specific date. Tapping a day reloads appointments for that date
 * only. Each appointment gets an email flag from the cached clients, and refresh redraws the list.
 * Tapping an appointment whose flag is "Yes" copies its details into static fields, then
 * clientPresc loads that client's prescriptions, sets the static counts and opens
 * SubPrescriptions.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.mysalon.MyClients;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prescription extends BaseActivity {
    Context ctx;
    ListView list;
    PrescAdapter adapter;
    /**
     * Static, so its contents outlive this activity and are what the first refresh in onCreate
     * shows before any fetch returns; GetMyApptList clears and refills it.
     */
    public static ArrayList<ApptObj> productList = new ArrayList<ApptObj>();
    ArrayList<ApptObj> productList2 = new ArrayList<ApptObj>();
    /**
     * Always the same list object the ListView adapter shows, so click positions index straight
     * into it; refresh keeps the two in step.
     */
    ArrayList<ApptObj> presc_list_final;

    /**
     * Set by clientPresc just before SubPrescriptions opens and read by PrescriptionNote for its
     * header: sent is how many prescriptions were loaded, open how many have email_status "Open"
     * ignoring case.
     */
    static int sent_count, open_count;
    boolean checkApptList;
    /**
     * Selected day as yyyy-MM-dd, sent as the date of every GetMyApptList request; it is empty
     * only until onCreate fills it from the first day.
     */
    String mSelectDateAppt = "";
    TextView mYear;
    ImageView apptShow;
    LinearLayout weekdayLayout, appDateLayout;
    GridView gridView;
    /**
     * One ApptObj per shown day, holding its date as "EEE MMM dd, yyyy" and whether it is the
     * selected cell; CalGridAdapter and the grid click handler both read it.
     */
    ArrayList<ApptObj> days;
    CalGridAdapter gridadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        setActionBarTitleText(getString(R.string.products));
        setRightSideElement(1);

        apptShow = getImageView();
        weekdayLayout = (LinearLayout) findViewById(R.id.ll_week);
        appDateLayout = (LinearLayout) findViewById(R.id.apptDateLayout);
        mYear = (TextView) findViewById(R.id.year);

        days = new ArrayList<ApptObj>();


        Calendar c = GregorianCalendar.getInstance();

        // Build the next seven days, starting with today selected
        c.setTime(new Date());
        for (int i = 0; i < 7; i++) {
            // Expects the first seven children of weekdayLayout to be TextViews; each gets the
            // first token of the formatted date, the weekday abbreviation, upper-cased.
            TextView tv = (TextView) weekdayLayout.getChildAt(i);
            Date d = c.getTime();
            String formatedDate = new SimpleDateFormat("EEE MMM dd, yyyy").format(d);
            ApptObj apptObj1 = new ApptObj();
            apptObj1.setAppointmentdate(formatedDate);
            if (i == 0) {
                apptObj1.setSelectedDate(true);
            } else {
                apptObj1.setSelectedDate(false);
            }
            days.add(apptObj1);
            tv.setText(formatedDate.split(" ")[0].toUpperCase());
            // Calendar.add carries over month and year ends, so the seven days stay consecutive.
            c.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Turns the first, selected day into the yyyy-MM-dd form the server request uses; the
        // header below is derived back from it as short month and year.
        mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd", (days.get(0).getAppointmentdate()));
        mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));

        gridView = (GridView) findViewById(R.id.apptGridDays);
        addGridViewProperties();

        gridadapter = new CalGridAdapter(ctx);
        gridView.setAdapter(gridadapter);

        Globals.Log(days.toString());

        list = (ListView) findViewById(R.id.list);
        // Runs before the click listener is set, so presc_list_final is never null when a row is
        // tapped.
        refresh(productList);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presc_list_final.get(position).getEmailYes_No().equalsIgnoreCase("Yes")) {
                    // These are static hand-offs, not Intent extras, so they must be set before
                    // PrescriptionNote and SubPrescriptions are created and read them.
                    PrescriptionNote.client_id = presc_list_final.get(position).getClientid();
                    PrescriptionNote.clientname = presc_list_final.get(position).getName();
                    PrescriptionNote.apptdate = presc_list_final.get(position).getAppointmentdate();
                    PrescriptionNote.appt_with = presc_list_final.get(position).getEmpname();
                    PrescriptionNote.service = presc_list_final.get(position).getService();
                    SubPrescriptions.mClientId = presc_list_final.get(position).getClientid();
                    // Navigation waits for this fetch; SubPrescriptions is started from
                    // clientPresc.onPostExecute once the prescriptions are loaded.
                    new clientPresc(presc_list_final.get(position).getClientid()).execute();
                } else {
                    Globals.showAlert(ctx, "", "There is no email associated with the client");
                }
            }
        });

        apptShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (appDateLayout.getVisibility() == View.VISIBLE) {
                    appDateLayout.setVisibility(View.GONE);
                } else {
                    appDateLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads the client cache first so appointments can be matched against it; getClients
        // starts GetMyApptList itself when it finishes.
        new getClients().execute();
    }

    private void addGridViewProperties() {

        // Seven columns match the seven entries in days, so all the days sit on one row.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mSelectDateAppt = Globals.formateDateFromstring("EEE MMM dd, yyyy", "yyyy-MM-dd",
                        (days.get(position).getAppointmentdate()));

                mYear.setText(Globals.formateDateFromstring("yyyy-MM-dd", "MMM yyyy", mSelectDateAppt));

                // Exactly one day stays selected; notifyDataSetChanged then redraws every cell
                // with its new highlight.
                for (int i = 0; i < days.size(); i++) {
                    if (i == position) {
                        days.get(i).setSelectedDate(true);
                    } else {
                        days.get(i).setSelectedDate(false);
                    }
                    Globals.Log("" + days.get(i).getSelectedDate());
                }
                gridadapter.notifyDataSetChanged();
                // true asks for the selected date only, which also changes the no-result message.
                new GetMyApptList(true).execute();

            }
        });
    }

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
        public View getView(int position, View v, ViewGroup parent) {
            // Inflates a fresh view each time and ignores the recycled one, so a highlight from a
            // previously selected cell cannot carry over.
            v = li.inflate(R.layout.item_calendar, null);
            item = (TextView) v.findViewById(R.id.tv_calendar);
            // Splitting "EEE MMM dd, yyyy" on spaces gives weekday, month, "dd," and year; token 2
            // with the comma removed is the day of the month.
            String dateOfMonth[] = days.get(position).getAppointmentdate().split(" ");
            item.setText(dateOfMonth[2].replace(",", ""));
            if (days.get(position).getSelectedDate()) {
                item.setBackgroundResource(R.drawable.shape_circle_inverse);
                item.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                item.setTextColor(getResources().getColor(R.color.inverse_color));
            }

            return v;
        }
    }


    String swipeDate(String sDate) {
        String requestDate = Globals.formateDateFromstring("yyyy-MM", "MMMM yyyy", sDate);

        return requestDate;

    }

    /**
     * Points presc_list_final and a new PrescAdapter at the same list, so a later click resolves
     * to the row that was drawn.
     */
    private void refresh(ArrayList<ApptObj> list2) {
        presc_list_final = list2;

        adapter = new PrescAdapter(ctx, list2);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.products_list;
    }

    class GetMyApptList extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        boolean isDateSpec;

        public GetMyApptList(boolean isDateSpec) {
            this.isDateSpec = isDateSpec;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            return ServerMethod.getApptList(Globals.STAFF_APPT_LIST
                    + Globals.loadPreferences(ctx, "staff_id"), Globals.SALON_ID + "", mSelectDateAppt,
                    isDateSpec);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes on both success and failure.
            pd.cancel();
            try {

                // A null or non-JSON result, or a missing "Appointments" array, throws
                // JSONException and shows the retry alert while the list keeps its old rows.
                JSONObject obj = new JSONObject(result);
                String status_Str = obj.getString("status");

                JSONArray arr = obj.getJSONArray("Appointments");

                // An empty result clears the list so another day's appointments are not left
                // showing; date requests name the day as MM-dd-yyyy.
                if (arr.length() == 0) {
                    productList.clear();
                    refresh(productList);
                    if (isDateSpec) {
                        String appDate = Globals.formateDateFromstring("yyyy-MM-dd", "MM-dd-yyyy", mSelectDateAppt);
                        Globals.showAlert(ctx,
                                Globals.appName(),
                                "No Appointments Found on " + appDate);
                    } else {
                        Globals.showAlert(ctx, Globals.appName(),
                                "No Appointments Found on this week");
                    }

                } else {
                    productList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        ApptObj obj1 = new ApptObj();
                        obj1.setAppointmentdate(arr.getJSONObject(i).getString("appointmentdate"));
                        obj1.setClientid(arr.getJSONObject(i).getString("clientid"));
                        obj1.setEmpname(arr.getJSONObject(i).getString("iempname"));
                        obj1.setName(arr.getJSONObject(i).getString("name"));
                        obj1.setService(arr.getJSONObject(i).getString("service"));
                        // Replaces the HTML non-breaking-space entity with a plain space before
                        // storing the reply status.
                        obj1.setReply_status(arr.getJSONObject(i).getString("reply_status").replace("&nbsp;", " "));
                        obj1.setAppt_status(arr.getJSONObject(i).getString("appt_status"));

                        // Look up the client's email flag from the cached client list
                        if (MyClients.client_list.size() != 0) {
                            // Ends with the matching client's email field if an id matches, or
                            // "No" if none does; the break stops at the first match so later
                            // clients do not overwrite it with "No".
                            for (PrescObj mobj : MyClients.client_list) {
                                if (mobj.getClient_cl_id().equals(arr.getJSONObject(i).getString("clientid"))) {
                                    obj1.setEmailYes_No(mobj.getEmail());
                                    break;
                                } else {
                                    obj1.setEmailYes_No("No");
                                }
                            }
                        } else {
                            obj1.setEmailYes_No("No");
                        }

                        productList.add(obj1);
                    }

                    // Redraws once, after every row has been built.
                    refresh(productList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Error", "Please try again later");
            }

        }

    }


    class clientPresc extends AsyncTask<Void, String, String> {

        ProgressDialog pd;
        String mClient_id;

        public clientPresc(String mClient_id) {
            this.mClient_id = mClient_id;

        }

        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String source = ServerMethod.getSourceCode(Globals.CLIENT_PRESCRIPTIONS + mClient_id);

            Log.v("devtag", "client prescriptions:" + source);

            return source;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // Cleared first so a previous client's prescriptions never remain; if parsing fails
            // partway, only the items added before the exception are kept.
            Client_Prescriptions.presc_list.clear();

            try {

                JSONObject obj = new JSONObject(result);
                boolean status = obj.getBoolean("status");
                // A false status or an empty array leaves the list empty, so both counts come out
                // as zero.
                if (status) {
                    JSONArray arr = obj.getJSONArray("prescriptions");
                    if (arr.length() != 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jobj = arr.getJSONObject(i);
                            PrescObj pobj = new PrescObj();
                            pobj.setId(jobj.getString("id"));
                            pobj.setClient_id(jobj.getString("client_id"));
                            pobj.setGuest(jobj.getString("guest"));
                            pobj.setStylist(jobj.getString("stylist"));
                            pobj.setNote(jobj.getString("note"));
                            pobj.setProduct1(jobj.getString("product_rec1"));
                            pobj.setProduct2(jobj.getString("product_rec2"));
                            pobj.setProduct3(jobj.getString("product_rec3"));
                            pobj.setProduct4(jobj.getString("product_rec4"));
                            pobj.setStatus(jobj.getString("status"));
                            pobj.setRead(jobj.getString("read"));
                            pobj.setSlc_id(jobj.getString("slc_id"));
                            pobj.setEmail_status(jobj.getString("email_status"));
                            pobj.setOpen_date(jobj.getString("open_date"));
                            pobj.setCreated(jobj.getString("created"));

                            Client_Prescriptions.presc_list.add(pobj);

                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Recomputed from the list on every run; for example, three prescriptions with one
            // "Open" email_status give sent 3 and open 1.
            open_count = 0;
            sent_count = Client_Prescriptions.presc_list.size();
            for (int j = 0; j < Client_Prescriptions.presc_list.size(); j++) {

                if (Client_Prescriptions.presc_list.get(j).getEmail_status().equalsIgnoreCase("Open")) {
                    open_count += 1;
                }

            }

            // SubPrescriptions (the prescription form or the client's prescriptions) opens whatever
            // the outcome, including after a parse failure.
            Intent in = new Intent(Prescription.this, SubPrescriptions.class);
            startActivity(in);

        }

    }

    class getClients extends AsyncTask<Void, String, String> {

        ProgressDialog pd;

        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String source = ServerMethod.getSourceCode(Globals.CLIENT_LIST
                    + Globals.loadPreferences(ctx, "staff_id"));

            return source;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONObject jobj = new JSONObject(result);
                // Here the success flag is read from "msg" rather than "status"; the client cache
                // is replaced only when a non-empty "clients" array arrives, otherwise the
                // previous cache stays.
                boolean status = jobj.getBoolean("msg");
                if (status) {
                    JSONArray arr = jobj.getJSONArray("clients");
                    if (arr.length() > 0) {
                        MyClients.client_list.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            PrescObj mobj = new PrescObj();
                            mobj.setClient_cl_id(obj.getString("client_id"));
                            mobj.setClient_slc_id(obj.getString("slc_id"));
                            mobj.setName(obj.getString("name"));
                            mobj.setEmail(obj
                                    .getString("email"));
                            mobj.setSend_click(false);
                            mobj.setPhone(obj
                                    .getString("phone"));
                            mobj.setZip(obj
                                    .getString("zipcode"));
                            MyClients.client_list.add(mobj);

                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so appointments still load after a failed client fetch; with an
            // empty cache every appointment is then flagged "No".
            new GetMyApptList(false).execute();
        }

    }
}
