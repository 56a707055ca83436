/*
 * Builds the list of PrebookPercentage rows behind a report chart from a JSON response. The
 * context constructor picks the array key from the salon type returned by UserManager.getMySalon()
 * and from the service type, while the two-argument constructor chooses only between the booked
 * and color keys. Both turn each object element into a PrebookPercentage, which checks the salon
 * type again to choose the value names inside each element. Both fall back to a single object when
 * no array is found.
 */
package com.cybetor.models.reports;

import android.content.Context;
import android.util.Log;

import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreBookDetail extends BasePreBookRpct {
    private ArrayList<PrebookPercentage> prebookPercentage;

    @Override
    public String toString() {
        return "PreBookDetail{" +
                "prebookPercentage=" + prebookPercentage +
                '}';
    }

    public PreBookDetail() {
        super();
    }

    /**
     * For the first salon check the key follows the service type; for the group of three salon
     * checks it follows Config.isNewReportsUrlEmpty(context). Any other salon, or a service type
     * no branch matches, leaves the array null and sends control to the single graph_data object
     * fallback.
     */
    public PreBookDetail(Context context, JSONObject jsonObject, @ServiceType String serviceType) throws JSONException {
        super(jsonObject);
        prebookPercentage = new ArrayList<>();
        JSONArray arrayPrebookPercentage = null;

        if (UserManager.getMySalon().isSalonbiz()) {
            if (serviceType.equals(ServiceType.PREBOOK) || serviceType.equals("Rebook")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("prebook_percentage");
            } else if (serviceType.equals("Rpct") || serviceType.equals(ServiceType.STAFF_AVG_SERVIC_TKT) || serviceType.equals("Avg. Retail")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("avgTicket");
            } else if (serviceType.equals("Color")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("color");
            } else if (serviceType.equals("Booked")) {
                arrayPrebookPercentage = jsonObject.optJSONArray("percent_booked");
            } else if (serviceType.equals(ServiceType.RPST)) {
                arrayPrebookPercentage = jsonObject.optJSONArray("rpst_percentage");
            }
        } else if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isMikal() || UserManager.getMySalon().isSalonIris()) {
            Utils.log("Config.isNewReportsUrlEmpty(context) : " + Config.isNewReportsUrlEmpty(context));
            if (Config.isNewReportsUrlEmpty(context)) {
                arrayPrebookPercentage = jsonObject.optJSONArray("prebook_percentage");
            } else {
                // Only the first element of values is read; an empty values array makes get(0)
                // throw JSONException, which this constructor passes to its caller.
                JSONArray values = jsonObject.optJSONArray("values");
                JSONObject valueObject = (JSONObject) values.get(0);
                arrayPrebookPercentage = valueObject.optJSONArray("graph_data");
            }

        }

        Log.i("SKP", "arrayPrebookPercentage : " + arrayPrebookPercentage);
        Log.i("SKP", "arrayPrebookPercentage.length() : " + (arrayPrebookPercentage != null ? arrayPrebookPercentage.length() : 0));
        if (arrayPrebookPercentage != null) {
            int length = arrayPrebookPercentage.length();
            // Elements that are not JSON objects give null from optJSONObject and are skipped, so
            // the list can be shorter than the array.
            for (int index = 0; index < length; index++) {
                JSONObject optJSONObject = arrayPrebookPercentage.optJSONObject(index);
                if (optJSONObject != null) {
                    prebookPercentage.add(new PrebookPercentage(optJSONObject, serviceType));
                }
            }
        } else {
            // The fallback key is graph_data at the top level, whatever key the array lookup used.
            JSONObject optJSONObject = jsonObject.optJSONObject("graph_data");
            if (optJSONObject != null) {
                prebookPercentage.add(new PrebookPercentage(optJSONObject, serviceType));
            }
        }
    }

    public PreBookDetail(JSONObject jsonObject, @ServiceType String serviceType) {
        super(jsonObject);

        // Defaults to percent_booked, so every service type other than Color, including Booked,
        // reads that key; for example Rpct also reads percent_booked.
        String valuesKey = "percent_booked";

        if (serviceType.equals("Booked")) {
            valuesKey = "percent_booked";
        } else if (serviceType.equals("Color")) {
            valuesKey = "color";
        }

        prebookPercentage = new ArrayList<>();
        JSONArray arrayPrebookPercentage = jsonObject.optJSONArray(valuesKey);
        if (arrayPrebookPercentage != null) {
            int length = arrayPrebookPercentage.length();
            for (int index = 0; index < length; index++) {
                JSONObject optJSONObject = arrayPrebookPercentage.optJSONObject(index);
                if (optJSONObject != null) {
                    prebookPercentage.add(new PrebookPercentage(optJSONObject, serviceType));
                }
            }
        } else {
            // Unlike the context constructor, the single-object fallback reuses the same key as
            // the array lookup.
            JSONObject optJSONObject = jsonObject.optJSONObject(valuesKey);
            if (optJSONObject != null) {
                prebookPercentage.add(new PrebookPercentage(optJSONObject, serviceType));
            }
        }
    }

    public ArrayList<PrebookPercentage> getPrebookPercentage() {
        return prebookPercentage;
    }

    public void setPrebookPercentage(ArrayList<PrebookPercentage> prebookPercentage) {
        this.prebookPercentage = prebookPercentage;
    }
}
