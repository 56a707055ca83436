/*
 * Shows a staff sales report with two lists, retail sales and service sales, each with quantity
 * and price totals. GetReports posts the chosen date range to the server off the UI thread. It
 * clears the two static lists, refills them from the JSON reply and then calls refreshData.
 * refreshData sums the totals and tells ReportsAdapter to redraw. The day, week and month buttons
 * fetch again with a new range. The two side buttons only switch which loaded list is shown,
 * through selectedList and the total label. The adapter reads the static lists and selectedList
 * directly, so those fields are the state everything shares.
 */
package com.fenvarix.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReportsHome extends BaseActivity {
    Context ctx;
    ListView list;
    ReportsAdapter adapter;
    /**
     * Sent as the dateRange parameter. The buttons set it to "day", "week" or "month", and the
     * first fetch in onCreate uses the "month" default.
     */
    String dateRange = "month";
    /**
     * The adapter shows eRetail when this is 1 and eService for any other value. The side buttons
     * set it to 1 or 2.
     */
    int selectedList = 1;
    TextView totalname, totalQuantity, totalprice;
    RadioButton dayButton, weekButton, monthButton, leftb, rightb;

    /**
     * Static, so the two lists outlive the activity instance. Each GetReports result empties and
     * refills both. Every row map holds the string keys description, price, quantity, invoice,
     * name and purchaseDate.
     */
    public static ArrayList<HashMap<String, String>> eRetail = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> eService = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setActionBarTitleText("CommissionReportsFragment");

        list = (ListView) findViewById(R.id.list);
        adapter = new ReportsAdapter(ctx);
        list.setAdapter(adapter);

        totalname = (TextView) findViewById(R.id.totalname);
        totalQuantity = (TextView) findViewById(R.id.totalquan);
        totalprice = (TextView) findViewById(R.id.totalamount);

        dayButton = (RadioButton) findViewById(R.id.rb1);
        weekButton = (RadioButton) findViewById(R.id.rb2);
        monthButton = (RadioButton) findViewById(R.id.rb3);

        leftb = (RadioButton) findViewById(R.id.leftb);
        rightb = (RadioButton) findViewById(R.id.rightb);

        // doInBackground reads dateRange when the task runs, so the field is set before execute.
        // Each click builds a new task because an AsyncTask instance can run only once.
        dayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dateRange = "day";
                new GetReports().execute();

            }
        });

        weekButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dateRange = "week";
                new GetReports().execute();

            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dateRange = "month";
                new GetReports().execute();


            }
        });

        leftb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // selectedList and the label must change together, because the adapter follows
                // selectedList and refreshData follows the label text.
                selectedList = 1;
                totalname.setText("Total Retail: ");
                refreshData();

            }
        });

        rightb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Switching lists does not fetch. It reuses the rows the last GetReports left in
                // eService.
                selectedList = 2;
                totalname.setText("Total Service: ");
                refreshData();

            }
        });

        // The first load uses the default "month" range.
        new GetReports().execute();

    }

    /**
     * Sums quantity and price over the list the label points to. For example, prices "10.40" and
     * "5.30" with quantities "1" and "2" show "3.0" and "$16" (15.7 rounded). An empty list shows
     * "0.0" and "$0". A price or quantity that is not numeric makes Float.parseFloat throw.
     */
    void refreshData() {

        // The list is chosen by whether the label contains "retail" in any case, not by
        // selectedList.
        if (totalname.getText().toString().toLowerCase().contains("retail")) {
            float totQ = 0f, totP = 0f;
            for (int i = 0; i < eRetail.size(); i++) {

                float j = Float.parseFloat(eRetail.get(i).get("quantity"));
                totQ = totQ + j;
                float k = Float.parseFloat(eRetail.get(i).get("price"));
                totP = totP + k;
            }
            totalQuantity.setText("" + totQ);
            // Math.round on a float gives an int, so cents are dropped after rounding to the
            // nearest dollar.
            totalprice.setText("$" + Math.round(totP));

        }
        else {
            float totQ = 0f, totP = 0f;
            for (int i = 0; i < eService.size(); i++) {

                float j = Float.parseFloat(eService.get(i).get("quantity"));
                totQ = totQ + j;
                float k = Float.parseFloat(eService.get(i).get("price"));
                totP = totP + k;
            }
            totalQuantity.setText("" + totQ);
            totalprice.setText("$" + Math.round(totP));
        }

        // Runs after the totals so the rows redraw from whichever list selectedList now selects.
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts staff id, salon id and the dateRange value, then replaces both static lists with the
     * response.
     */
    class GetReports extends AsyncTask<Void, Integer, String> {

        /**
         * Created and shown in onPreExecute, then cancelled in onPostExecute once the reply
         * arrives.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            // The server receives staff_id from saved preferences, the current dateRange and the
            // fixed salon id.
            HashMap<String, String> keyValues = new HashMap<String, String>();
            keyValues.put("staff_id", Globals.loadPreferences(ctx, "staff_id"));
            keyValues.put("dateRange", dateRange);
            keyValues.put("salon_id", Globals.SALON_ID);
            return ServerMethod.postParams(Globals.STAFF_REPORTS, keyValues);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("ZULL", result);
            Globals.Log("CommissionReportsFragment data: " + result);

            // Closed before parsing, so the dialog goes away even if the JSON turns out to be
            // invalid.
            pd.cancel();

            // Both lists are emptied first. A false status or a JSONException therefore leaves
            // them empty, and refreshData then shows zero totals.
            eService.clear();
            eRetail.clear();

            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray arr = null;

                // Compared as text ignoring case, so a JSON boolean true (which getString turns
                // into "true") and a string "TRUE" both pass.
                if (jobj.getString("status").equalsIgnoreCase("true")) {

                    // Retail is parsed before service. If serviceSales is absent, getJSONArray
                    // throws and retail stays filled while service stays empty.
                    arr = jobj.getJSONArray("retailSales");
                    for (int i = 0; i < arr.length(); i++) {

                        HashMap<String, String> map = new HashMap<String, String>();

                        // Each value is stored through toString, so numbers are kept as their text
                        // form. A missing key makes get throw, which stops all remaining rows.
                        map.put("description", arr.getJSONObject(i).get("description").toString());
                        map.put("price", arr.getJSONObject(i).get("price").toString());
                        map.put("quantity", arr.getJSONObject(i).get("quantity").toString());
                        map.put("invoice", arr.getJSONObject(i).get("invoice").toString());
                        // clientName is stored under "name", the key the adapter reads.
                        map.put("name", arr.getJSONObject(i).get("clientName").toString());
                        map.put("purchaseDate", arr.getJSONObject(i).get("purchaseDate").toString());

                        eRetail.add(map);

                    }

                    arr = jobj.getJSONArray("serviceSales");
                    for (int i = 0; i < arr.length(); i++) {

                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("description", arr.getJSONObject(i).get("description").toString());
                        map.put("price", arr.getJSONObject(i).get("price").toString());
                        map.put("quantity", arr.getJSONObject(i).get("quantity").toString());
                        map.put("invoice", arr.getJSONObject(i).get("invoice").toString());
                        map.put("name", arr.getJSONObject(i).get("clientName").toString());
                        // Service rows store serviceDate under "purchaseDate", so the adapter
                        // reads one key for both lists.
                        map.put("purchaseDate", arr.getJSONObject(i).get("serviceDate").toString());

                        eService.add(map);

                    }

                } else {
                    Globals.showAlert(ctx, "", "No data found");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after success, a false status and a parse failure alike, so the totals and rows
            // always match the lists just rebuilt.
            refreshData();

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.reports_home;
    }

    /**
     * Reads eRetail or eService by selectedList on every call, with no list of its own, so
     * notifyDataSetChanged alone is enough to switch or reload.
     */
    class ReportsAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        /**
         * Reassigned on each getView call, so these fields only point at the most recently built
         * row.
         */
        TextView nameText, invoiceText, descriptionText, quantityText, priceText, purchaseDateText;

        ReportsAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
            context = ctx;
        }

        @Override
        public int getCount() {
            if (selectedList == 1)
                return eRetail.size();
            return eService.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {

            // A new row is inflated on every call and the recycled view in arg1 is not reused.
            View v = inflater.inflate(R.layout.listitems, null);

            nameText = (TextView) v.findViewById(R.id.tv1);
            invoiceText = (TextView) v.findViewById(R.id.tv2);
            descriptionText = (TextView) v.findViewById(R.id.tv3);
            quantityText = (TextView) v.findViewById(R.id.tv4);
            priceText = (TextView) v.findViewById(R.id.tv5);
            purchaseDateText = (TextView) v.findViewById(R.id.tv6);

            if (selectedList == 1) {

                nameText.setText(eRetail.get(position).get("name"));
                invoiceText.setText(eRetail.get(position).get("invoice"));
                // Only the description is trimmed before display.
                descriptionText.setText(eRetail.get(position).get("description").trim());
                quantityText.setText(eRetail.get(position).get("quantity"));
                priceText.setText(eRetail.get(position).get("price"));
                // Globals.formateDateFromstring is given the input pattern yyyy-MM-dd and the
                // output pattern MMM dd, yyyy. The result is shown after "On ".
                purchaseDateText.setText("On " + Globals.formateDateFromstring("yyyy-MM-dd", "MMM dd, yyyy",
                        eRetail.get(position).get("purchaseDate")));

            } else {

                nameText.setText(eService.get(position).get("name"));
                invoiceText.setText(eService.get(position).get("invoice"));
                descriptionText.setText(eService.get(position).get("description").trim());
                quantityText.setText(eService.get(position).get("quantity"));
                priceText.setText(eService.get(position).get("price"));
                purchaseDateText.setText("On " + Globals.formateDateFromstring("yyyy-MM-dd", "MMM dd, yyyy",
                        eService.get(position).get("purchaseDate")));

            }

            return v;
        }
    }
}
