/*
 * Shows one staff member's business report. On creation it loads the cached stylist list from
 * preferences into a staff spinner, sets up a period spinner and starts GetReports. Changing
 * either spinner updates staffId or reportDays and starts a new fetch unless one is still running,
 * which the shared isWSRunning flag tracks. GetReports posts the staff and salon ids to a URL
 * ending in the period value. It then writes the three revenue totals to text views and animates
 * three circular progress bars with the rounded percentages.
 */
package com.fenvarix.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.ui.components.CircleProgressBar;
import com.cybetor.utils.Globals;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.guage.GaugeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ReportsCircleGraph extends BaseActivity {

    TextView retailRev;
    TextView serviceRev;
    TextView totalRev;
    TextView rebookPerc;
    TextView colorPerc;
    TextView retentionPerc;
    LinearLayout sevice_retail;
    RelativeLayout _spinnerLayout, _spinnerDaysLayout;
    LinearLayout goal_layout;
    ArrayList<String> staffNames;
    Spinner staffList;
    ArrayList<HashMap<String, String>> stylistList;
    BarChart chart;
    PieChart pieChartGuest;
    ArrayAdapter<String> dataAdapter;
    /**
     * Circular bars for the rebook, colour and retention percentages; onCreate tints each with the
     * same colour as the matching entry of colors.
     */
    CircleProgressBar rebook, color, retention;
    Context ctx;
    /**
     * One colour per bar, applied in order by generateData to its three entries: yellow for
     * rebook, blue for color, green for retention.
     */
    int[] colors = {Color.rgb(255, 194, 0), Color.rgb(15, 147, 245), Color.rgb(108, 178, 62)};
    float[] percentData = {80, 60, 90};

    private final Random RAND = new Random();

    /**
     * staffId and reportDays make up each request, and the spinner listeners overwrite them before
     * each fetch; reportDays starts as "Today", matching the period spinner's first item.
     */
    String staffId, reportDays = "Today";
    int staffDefaultSelectPos;
    Spinner daysValues;
    ArrayAdapter<String> daysAdapter;
    /**
     * Labels shown in the period spinner; reportsValues holds, at the same index, the suffix added
     * to the report URL, so position 1, "Current Month", sends "Monthly".
     */
    String[] reportsArray = {"Today", "Current Month", "Last Month", "3 Months"};
    String[] reportsValues = {"Today", "Monthly", "lastMonth", "threeMonths"};
    /**
     * True from GetReports.onPreExecute until its onPostExecute, so spinner callbacks that arrive
     * while a request is in flight do not start a second one.
     */
    boolean isWSRunning;

    /**
     * Counts down 30 seconds and ticks once a second; each tick moves the gauge to a random target
     * from 0 to 100 inclusive, because the bound passed to nextInt is exclusive.
     */
    private final CountDownTimer mTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mGaugeView.setTargetValue(RAND.nextInt(100 + 1));
        }

        @Override
        public void onFinish() {
        }
    };
    private GaugeView mGaugeView;

    @Override
    protected int getLayoutResource() {
        return R.layout.new_graph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("CommissionReportsFragment");
        isWSRunning = false;
        ctx = ReportsCircleGraph.this;

        serviceRev = (TextView) findViewById(R.id.service_rev);
        retailRev = (TextView) findViewById(R.id.retail_rev);
        totalRev = (TextView) findViewById(R.id.total_rev);
        rebookPerc = (TextView) findViewById(R.id.rebook_percent);
        colorPerc = (TextView) findViewById(R.id.color_percent);
        retentionPerc = (TextView) findViewById(R.id.retention_percent);

        sevice_retail = (LinearLayout) findViewById(R.id.service_retail);
        rebook = (CircleProgressBar) findViewById(R.id.rebook);
        rebook.setColor(Color.rgb(255, 194, 0));
        color = (CircleProgressBar) findViewById(R.id.color);
        color.setColor(Color.rgb(15, 147, 245));
        retention = (CircleProgressBar) findViewById(R.id.retention);
        retention.setColor(Color.rgb(108, 178, 62));

        _spinnerLayout = (RelativeLayout) findViewById(R.id.spinner_layout);
        staffList = (Spinner) findViewById(R.id.spinnervalues);
        stylistList = new ArrayList<>();
        staffNames = new ArrayList<>();
        // Preselects the saved staff member: staffDefaultSelectPos records the index whose
        // staff_id matches the saved one, and stays 0 when none matches.
        staffId = Globals.loadPreferences(ctx, "staff_id");
        String stylistData = Globals.loadPreferences(ctx, "stylistdata");
        try {
            // staffNames and stylistList are filled in step, so one spinner position indexes both;
            // a JSON error stops parsing and keeps the entries read so far.
            JSONArray userArr = new JSONArray(stylistData);
            for (int i = 0; i < userArr.length(); i++) {
                JSONObject jO = userArr.getJSONObject(i);
                staffNames.add(jO.getString("name"));
                HashMap<String, String> stylist = new HashMap<>();
                stylist.put("staff_id", jO.getString("staff_id"));
                stylist.put("name", jO.getString("name"));
                stylist.put("designation", jO.getString("designation"));
                if (staffId.equals(jO.getString("staff_id"))) {
                    staffDefaultSelectPos = i;
                }
                stylistList.add(stylist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The staff picker is made visible only when at least one stylist was parsed.
        if (stylistList.size() > 0) {
            _spinnerLayout.setVisibility(View.VISIBLE);
        }
        dataAdapter = new ArrayAdapter<>(ctx,
                R.layout.spinner_item, staffNames);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staffList.setAdapter(dataAdapter);
        staffList.setSelection(staffDefaultSelectPos);

        _spinnerDaysLayout = (RelativeLayout) findViewById(R.id.spinner_days_layout);
        daysValues = (Spinner) findViewById(R.id.spinner_days_values);
        daysAdapter = new ArrayAdapter<>(ctx,
                R.layout.spinner_item, reportsArray);
        daysAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daysValues.setAdapter(daysAdapter);


        daysValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Turns the chosen label into its request value through the parallel array.
                reportDays = reportsValues[position];
                if (!isWSRunning) {
                    new GetReports().execute();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        staffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The position indexes stylistList because the adapter was built from staffNames
                // in the same order.
                staffId = stylistList.get(position).get("staff_id");
                if (!isWSRunning) {
                    new GetReports().execute();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sevice_retail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ReportsCircleGraph.this, ReportsHome.class));
            }
        });

        // Initial fetch for the saved staff member and "Today". execute runs onPreExecute at once
        // and sets isWSRunning, so while this load runs the spinners' first selection callbacks do
        // not start another fetch.
        if (!isWSRunning) {
            new GetReports().execute();
        }
    }

    /**
     * Builds a seven-slot bar data set in which only slots 2, 3 and 4 hold bars, with fixed
     * heights 80, 60 and 90, so they sit under the labels from getMonths.
     */
    private BarData generateData(int dataSets) {

        ArrayList<BarEntry> values1 = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            if (i == 2) {
                values1.add(new BarEntry(80, i));
            } else if (i == 3) {
                values1.add(new BarEntry(60, i));
            } else if (i == 4) {
                values1.add(new BarEntry(90, i));
            }
        }

        BarDataSet d1 = new BarDataSet(values1, "");
        d1.setColors(colors);
        d1.setBarShadowColor(Color.rgb(203, 203, 203));
        d1.setDrawValues(false);

        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(d1);

        return new BarData(getMonths(), sets);
    }


    /**
     * Seven x-axis labels, blank except at indices 2 to 4, which line up with the bars
     * generateData places there.
     */
    ArrayList<String> getMonths() {
        ArrayList<String> xLabels = new ArrayList<>();
        xLabels.add("");
        xLabels.add("");
        xLabels.add("Rebook");
        xLabels.add("Color");
        xLabels.add("Retention");
        xLabels.add("");
        xLabels.add("");
        return xLabels;
    }


    /**
     * Runs one report request: on the UI thread it shows a progress dialog and sets isWSRunning,
     * then it posts on a background thread, then back on the UI thread it fills the views and
     * clears the flag.
     */
    class GetReports extends AsyncTask<Void, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isWSRunning = true;
            pd = Globals.createProgressDialog(ctx);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> arr = new HashMap<>();
            arr.put("staff_id", staffId);
            arr.put("salon_id", Globals.SALON_ID);
            // The period value is added directly to the end of the endpoint, for example
            // STAFF_BIZ_REPORTS + "Monthly".
            return ServerMethod.postParams(Globals.STAFF_BIZ_REPORTS + reportDays, arr);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed and the flag cleared before parsing, so a response that
            // fails to parse still lets the next selection fetch again.
            pd.dismiss();
            isWSRunning = false;
            try {
                JSONObject jobj = new JSONObject(result).getJSONObject("reports");
                serviceRev.setText("Service\n" + "$" + jobj.getString("service_revenue"));
                retailRev.setText("Retail\n" + "$" + jobj.getString("product_revenue"));
                totalRev.setText("Total\n" + "$" + jobj.getString("total_revenue"));
                // Percentages arrive as strings and are rounded to whole numbers: "66.5" becomes
                // 67 and "66.4" becomes 66.
                int rebook = Math.round(Float.parseFloat(jobj.getString("percent_cus_rebooks")));
                int color = Math.round(Float.parseFloat(jobj.getString("percent_colour")));
                int retention = Math.round(Float.parseFloat(jobj.getString("percent_total_retention")));
                rebookPerc.setText(rebook + "%");
                colorPerc.setText(color + "%");
                retentionPerc.setText(retention + "%");
                // The locals above hide the progress-bar fields of the same names, so the fields
                // are reached through the outer instance.
                ReportsCircleGraph.this.rebook.setProgressWithAnimation(rebook);
                ReportsCircleGraph.this.color.setProgressWithAnimation(color);
                ReportsCircleGraph.this.retention.setProgressWithAnimation(retention);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
