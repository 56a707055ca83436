/*
 * Fetches one staff member's prebook or Rpct report for a time range off the main thread.
 * onPreExecute shows a progress dialog. doInBackground posts staff and salon ids to a URL chosen
 * by service type and parses the reply. onPostExecute dismisses the dialog and either passes the
 * parsed object to the callback or shows a toast. As an AsyncTask, each instance can be executed
 * once.
 */
package com.fenvarix.ui.screens.reports;

import android.os.AsyncTask;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.PreBookDetail;
import com.cybetor.models.reports.RpctReportDetail;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskReportData extends AsyncTask<Void, String, Object> {

    String staffId;
    String salonId;
    String timeType = TimeType.MONTHLY;
    String serviceType = ServiceType.PREBOOK;
    OnResponse onResponse;
    BaseActivity activity;

    public TaskReportData(String staffId, String salonId, @TimeType String timeType,
                          OnResponse onResponse, BaseActivity activity, @ServiceType String serviceType) {
        this.staffId = staffId;
        this.salonId = salonId;
        this.timeType = timeType;
        this.onResponse = onResponse;
        this.activity = activity;
        this.serviceType = serviceType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.layout.progressdialog);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", staffId);
        params.put("salon_id", salonId);
        String url = Globals.URL_PREBOOK_DATA_BY_RANGE;
        boolean isRpct = false;
        // The comparison is exact and case-sensitive: only "Rpct" selects the ticket URL and
        // RpctReportDetail, and every other service type uses the prebook URL.
        if (serviceType.equals("Rpct")) {
            url = Globals.URL_RPCT_SERVICE_TICKET_PST;
            isRpct = true;
        }
        // timeType is appended directly to the base URL, so it must be the path suffix the server
        // expects.
        String result = ServerMethod.postParams(url + timeType, params);

        // A JSONException makes this return null, which onPostExecute treats as a failed request.
        try {
            if (isRpct)
                return new RpctReportDetail(new JSONObject(result));
            else
                return new PreBookDetail(activity, new JSONObject(result), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        activity.dismissProgress();
        // A successful result with no callback is dropped silently. For a null result,
        // haveInternet chooses between the retry toast and the no-network toast.
        if (response != null) {
            if (onResponse != null)
                onResponse.onResponse(response);
        } else {
            if (Globals.haveInternet(activity))
                activity.showToast(R.string.error_try_again);
            else
                activity.showToast(R.string.no_network_connection_toast);
        }
    }
}
