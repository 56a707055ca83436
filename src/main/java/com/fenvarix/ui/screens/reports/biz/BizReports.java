/*
 * Shows one staff member's service, retail and total revenue, plus three percentages drawn as
 * coloured circle progress bars, for a chosen period. The staff spinner is filled from the
 * "stylistdata" preference that SwitchStaffDirectory.parseLogin saves, and it starts on the
 * logged-in staff id. The period spinner maps each label to a server suffix. View creation, reload
 * and any spinner selection all start GetReports through the isWSRunning flag, and the reply is
 * written into the views on the main thread.
 */
package com.fenvarix.ui.screens.reports.biz;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.base.BaseReload;
import com.cybetor.ui.components.CircleProgressBar;
import com.cybetor.utils.Globals;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.guage.GaugeView;
import com.fenvarix.reports.PieChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BizReports extends BaseReload {

    Context ctx;
    Spinner staffList;
    ArrayAdapter<String> dataAdapter;
    ArrayList<HashMap<String, String>> stylistList;
    ArrayList<String> staffNames;
    String staffId;
    LinearLayout sevice_retail, goal_layout;
    TextView serviceRev, retailRev, totalRev, rebookPerc, colorPerc, retentionPerc;
    CircleProgressBar rebook, color, retention;
    RelativeLayout _spinnerLayout, _spinnerDaysLayout;
    PieChart pieChartGuest;
    BarChart chart;
    
	int[] colors = new int[]{Color.rgb(255, 194, 0), Color.rgb(15, 147, 245), Color.rgb(108, 178, 62)};

    int staffDefaultSelectPos;

    Spinner daysValues;
    ArrayAdapter<String> daysAdapter;
    String reportDays = "Today";
    /**
     * reportsArray and reportsValues are parallel arrays: position 1, "Current Month", sends
     * "Monthly" to the server.
     */
    String[] reportsArray = {"Today", "Current Month", "Last Month", "3 Months"};
    String[] reportsValues = {"Today", "Monthly", "lastMonth", "threeMonths"};
    
    float[] percentData = {80f, 60f, 90f};

    /**
     * isWSRunning is set in onPreExecute and cleared in onPostExecute, both on the main thread. A
     * selection made while a request is in flight updates staffId or reportDays but starts no new
     * request; the next trigger uses the new values.
     */
    boolean isWSRunning = false;

    private GaugeView mGaugeView;
    private final Random RAND = new Random();
    private final CountDownTimer mTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mGaugeView.setTargetValue(RAND.nextInt(100 + 1));
        }

        @Override
        public void onFinish() {

        }
    };
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reports_biz, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.reports);

        // The application context is used for preference reads and spinner adapters, so the
        // adapters do not hold a reference to the activity.
        ctx = activity.getApplicationContext();
        serviceRev = (TextView) view.findViewById(R.id.service_rev);
        retailRev = (TextView) view.findViewById(R.id.retail_rev);
        totalRev = (TextView) view.findViewById(R.id.total_rev);

        rebookPerc = (TextView) view.findViewById(R.id.rebook_percent);
        colorPerc = (TextView) view.findViewById(R.id.color_percent);
        retentionPerc = (TextView) view.findViewById(R.id.retention_percent);
        sevice_retail = (LinearLayout) view.findViewById(R.id.service_retail);
        rebook = (CircleProgressBar) view.findViewById(R.id.rebook);
        // The three bar colours match the order of the rebook, colour and retention percentages.
        rebook.setColor(Color.rgb(255, 194, 0));
        color = (CircleProgressBar) view.findViewById(R.id.color);
        color.setColor(Color.rgb(15, 147, 245));
        retention = (CircleProgressBar) view.findViewById(R.id.retention);
        retention.setColor(Color.rgb(108, 178, 62));


            _spinnerLayout = (RelativeLayout) view.findViewById(R.id.spinner_layout);
            staffList = (Spinner) view.findViewById(R.id.spinnervalues);
            stylistList = new ArrayList<HashMap<String, String>>();
            staffNames = new ArrayList<String>();
            // staffId starts as the logged-in staff member and is used to pick the spinner's
            // initial row.
            staffId = Globals.loadPreferences(ctx, "staff_id");
            String stylistdata = Globals.loadPreferences(ctx, "stylistdata");
            try {
                // A malformed or missing array only prints the exception, leaving the lists with
                // whatever entries were added before the error.
                JSONArray stylistsarray = new JSONArray(stylistdata);
                for (int i = 0; i < stylistsarray.length(); i++) {
                    JSONObject jsonObject = stylistsarray.getJSONObject(i);
                    staffNames.add(jsonObject.getString("name"));
                    HashMap<String, String> items = new HashMap<String, String>();
                    items.put("staff_id", jsonObject.getString("staff_id"));
                    items.put("name", jsonObject.getString("name"));
                    items.put("designation", jsonObject.getString("designation"));
                    // If no entry matches, staffDefaultSelectPos keeps its default of 0, so the
                    // first staff member is selected.
                    if (staffId.equals(jsonObject.getString("staff_id"))) {
                        staffDefaultSelectPos = i;
                    }
                    stylistList.add(items);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The staff spinner's layout is made visible only when at least one stylist was
            // parsed; otherwise it keeps the visibility set in the layout.
            if (stylistList.size() > 0) {
                _spinnerLayout.setVisibility(View.VISIBLE);
            }

            dataAdapter = new ArrayAdapter<String>(ctx, R.layout.fragment_reports_biz_spinner_item, staffNames);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            staffList.setAdapter(dataAdapter);
            staffList.setSelection(staffDefaultSelectPos);

        // Day report spinner data
        _spinnerDaysLayout = (RelativeLayout) view.findViewById(R.id.spinner_days_layout);
        daysValues = (Spinner) view.findViewById(R.id.spinner_days_values);
        daysAdapter = new ArrayAdapter<String>(ctx, R.layout.fragment_reports_biz_spinner_item, reportsArray);
        daysAdapter.setDropDownViewResource(R.layout.spinner_item);
        daysValues.setAdapter(daysAdapter);
        daysValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // The label position is mapped to its server suffix; for example, position 3 gives
                // "threeMonths".
                reportDays = reportsValues[position];
                if (!isWSRunning)
                    new GetReports().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        staffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // stylistList and staffNames are filled in the same loop, so a spinner position
                // indexes both.
                staffId = stylistList.get(position).get("staff_id");
                if (!isWSRunning)
                    new GetReports().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A request starts as soon as the view is created; while it runs, isWSRunning stops the
        // spinner callbacks from starting another.
        loadReports();
    }

    @Override
	public void reload() {
    	loadReports();
	}

    public void loadReports() {
        if (!isWSRunning)
            new GetReports().execute();
    }

    class GetReports extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isWSRunning = true;
            activity.showProgress(R.layout.progressdialog);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Globals.SALON_ID is the value parseLogin last stored, so it follows any staff
            // switch.
            HashMap<String, String> paramsReport = new HashMap<String, String>();
            paramsReport.put("staff_id", staffId);
            paramsReport.put("salon_id", Globals.SALON_ID);
            // The period suffix is appended to the report URL; with the default it ends in
            // "Today".
            String result = ServerMethod.postParams(Globals.STAFF_BIZ_REPORTS + reportDays, paramsReport);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            activity.dismissProgress();
            // The flag is cleared before parsing, so a bad reply still allows the next request to
            // start.
            isWSRunning = false;
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(result);
                JSONObject reports = jObj.getJSONObject("reports");
                // Revenue values are shown exactly as the server sends them, each prefixed with a
                // label and "$".
                serviceRev.setText("Service\n$" + reports.getString("service_revenue"));
                retailRev.setText("Retail\n$" + reports.getString("product_revenue"));
                totalRev.setText("Total\n$" + reports.getString("total_revenue"));
                // Percentages arrive as strings and are rounded to the nearest integer; "66.5"
                // becomes 67 and "33.4" becomes 33.
                int rebookPercent = Math.round(Float.parseFloat(reports.getString("percent_cus_rebooks")));
                int colorPercent = Math.round(Float.parseFloat(reports.getString("percent_colour")));
                int retentionPercent = Math.round(Float.parseFloat(reports.getString("percent_total_retention")));

                
                rebookPerc.setText(rebookPercent + "%");
                colorPerc.setText(colorPercent + "%");
                retentionPerc.setText(retentionPercent + "%");
                
                rebook.setProgressWithAnimation(rebookPercent);
                color.setProgressWithAnimation(colorPercent);
                retention.setProgressWithAnimation(retentionPercent);
                
            } catch (JSONException e) {
                // On a parse error the views keep their previous values.
                e.printStackTrace();
            }
        }
    }

    private BarData generateData(int cnt) {
    	
    	ArrayList<BarEntry> entries = new ArrayList<BarEntry>();	

        for (int i = 0; i < 7; i++) {
        	
        	if(i==2){
        		entries.add(new BarEntry(80, i));
        	}else if(i==3){
        		entries.add(new BarEntry(60, i));
        	}else if(i==4){
        		entries.add(new BarEntry(90, i));
        	}
        }
            

        BarDataSet d = new BarDataSet(entries, "");
        d.setColors(colors);
        d.setBarShadowColor(Color.rgb(203, 203, 203));
        d.setDrawValues(false);
        ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
        sets.add(d);

        return new BarData(getMonths(), sets);
    }

    ArrayList<String> getMonths() {
        ArrayList<String> m = new ArrayList<String>();
        m.add("");
        m.add("");
        m.add("Rebook");
        m.add("Color");
        m.add("Retention");
        m.add("");
        m.add("");
        return m;
    }
}
