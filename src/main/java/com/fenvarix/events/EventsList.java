/*
 * Lists staff events loaded from the server, with a month calendar grid that is hidden on
 * creation. onCreate wires up the calendar, its month buttons and the list, binds an empty list,
 * and then starts DownloadProducts. The download clears the static productList, posts the salon
 * id, parses the JSON array into productList, and rebinds both the list and the calendar. Tapping
 * a grid day copies that day's events into productList2 and sets which to 1, so list taps read
 * productList2. After a download which is 0, and list taps read the grouped adapter items. Either
 * way a tapped event opens EventDesc.
 */
package com.fenvarix.events;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.cybetor.utils.Item;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EventsList extends BaseActivity {

    String id;
    ListView list;

    EventsAdapter adapter;

    Context ctx;

    /**
     * Holds every downloaded event; it is cleared before each download and filled in
     * onPostExecute.
     */
    public static ArrayList<EventObj> productList;

    public static int EVENT_ID;

    /**
     * Holds the events whose date string equals the grid day last tapped.
     */
    ArrayList<EventObj> productList2 = new ArrayList<EventObj>();

    public GregorianCalendar month, itemmonth;// calendar instances.

    public CalendarAdapter cadapter;// adapter instance
    RelativeLayout mHeader;

    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker

    String[] months = {
            "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ctx = this;

        setActionBarTitleText("Staff Events");

        // Sets the default locale for the whole process, not only for this screen.
        Locale.setDefault(Locale.US);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        cadapter = new CalendarAdapter(this, month);

        mHeader = (RelativeLayout) findViewById(R.id.headerDays);
        mHeader.setVisibility(View.GONE);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(cadapter);
        gridview.setVisibility(View.GONE);

        handler = new Handler();
        // post queues the runnable to run after onCreate returns, by which time productList has
        // been assigned further down.
        handler.post(calendarUpdater);

        TextView title = (TextView) findViewById(R.id.ctitle);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);
                String[] separatedTime = selectedGridDate.split("-");
                // Takes the third dash-separated part of the cell's date with leading zeros
                // removed; for example "05" gives 5.
                String gridvalueString = separatedTime[2].replaceFirst("^0*",
                        "");// taking last part of date.
                int gridvalue = Integer.parseInt(gridvalueString);
                productList2.clear();
                for (int i = 0; i < productList.size(); i++) {

                    // The match is on the exact date string, ignoring case, so both strings must
                    // use the same format.
                    if (selectedGridDate.equalsIgnoreCase(productList.get(i).getDate())) {
                        productList2.add(productList.get(i));
                    }

                }
                refresh(productList2);
                which = 1;
                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

            }
        });

        productList = new ArrayList<EventObj>();
        list = (ListView) findViewById(R.id.list);

        // Binds an empty adapter at once so the list is set before the download finishes.
        refresh(productList);

        DownloadProducts download = new DownloadProducts();
        download.execute();

        Button btn = (Button)findViewById(R.id.cart);
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(listener);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                if (which == 1) {
                    EventObj eventScheduleObject = productList2.get(arg2);

                    Intent intent = new Intent(ctx, EventDesc.class);

                    intent.putExtra("title", eventScheduleObject.getName());
                    intent.putExtra("desc", eventScheduleObject.getDate() + " " + eventScheduleObject.getTime() + "\n\n" + eventScheduleObject.getDesc());
                    startActivity(intent);
                } else {
                    // Header rows hold FormattedDate items, so taps on them fall through this
                    // check and open nothing.
                    Item item = adapter.getItem(arg2);
                    if (item instanceof EventObj) {
                        EventObj eventScheduleObject = (EventObj) item;

                        Intent intent = new Intent(ctx, EventDesc.class);

                        intent.putExtra("title", eventScheduleObject.getName());
                        intent.putExtra("desc", eventScheduleObject.getDate() + " " + eventScheduleObject.getTime() + "\n\n" + eventScheduleObject.getDesc());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Each call builds a new adapter, which sorts the given list in place and regroups it.
     */
    private void refresh(ArrayList<EventObj> products) {

        adapter = new EventsAdapter(this, products);
        list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Moves to the next month.
     */
    protected void setNextMonth() {
        // In December this moves to January of the next year, day 1; other months just add one to
        // MONTH.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Moves to the previous month.
     */
    protected void setPreviousMonth() {
        // In January this moves to December of the previous year, day 1; other months just take
        // one from MONTH.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * 0 while the list shows the full grouped download, 1 after a grid day has filtered it.
     */
    int which = 0;

    /**
     * Refreshes the calendar's event marker items.
     * */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // The marker list is cleared here, and the emptied list is what is handed to the
            // calendar adapter.
            items.clear();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.US);

            Log.v("eventsdebug", productList.size() + "");

            for (int i = 0; i < productList.size(); i++) {
            }

            cadapter.setItems(items);
            cadapter.notifyDataSetChanged();

        }
    };

    /**
     * Rebuilds the grid cells for the current value of month, queues the marker update and
     * rewrites the title, so it must run after any change to month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.ctitle);

        cadapter.refreshDays();
        cadapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so productList is changed only on the UI thread.
     */
    class DownloadProducts extends AsyncTask<String, String, String> {

        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissing first means the dialog closes whichever branch follows.
            pd.dismiss();

            // doInBackground returns null when the request throws, so a failed request shows an
            // error instead of the empty-list alert.
            if (result == null) {
                Globals.showAlert(EventsList.this, "Error", "Unable to load events. Please try again.");
                return;
            }
            // doInBackground turns a null response into "", so an empty reply shows this alert.
            if (result.length() == 0) {
                Globals.showAlert(EventsList.this, "", "No entries found.");
                return;
            }
            try {
                JSONArray ja = new JSONArray(result);

                // A valid but empty array leaves productList empty, since onPreExecute already
                // cleared it.
                if (ja.length() == 0) {
                    Globals.showAlert(EventsList.this, "Empty", "No entries found.");
                } else {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);

                        EventObj obj = new EventObj();

                        obj.setName(jo.getString("event_name"));
                        obj.setDesc(jo.getString("event_description"));
                        obj.setDate(jo.getString("event_date"));
                        // The " - " joiner is what EventsAdapter splits on to show only the start
                        // time.
                        obj.setTime(jo.getString("event_st_time") + " - " + jo.getString("event_end_time"));
                        productList.add(obj);
                    }
                    // Resets the filter mode so that list taps read from the grouped adapter
                    // again.
                    which = 0;
                    refresh(productList);
                    refreshCalendar();
                }

            } catch (JSONException e) {
                // A missing key or malformed JSON ends parsing; events added before the failure
                // stay in productList, but the list is not rebound.
                e.printStackTrace();
                Globals.showAlert(EventsList.this, "", "No entries found.");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
            // Clearing here, before the request, keeps a repeated download from appending to the
            // events already loaded.
            productList.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                HashMap<String, String> values = new HashMap<String, String>();
                // Appending "" turns the salon id into the String the parameter map needs.
                values.put("salon_id", Globals.SALON_ID + "");
                response = ServerMethod.postParams(Globals.MYSALON_EVENTS, values);
                if (response == null) {
                    response = "";
                }
            } catch (Exception e) {
                Log.e("EventsList", "Events request failed", e);
                response = null;
            }
            return response;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appts_events_list;
    }
}
