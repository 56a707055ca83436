/*
 * Reads the shared header of a comparison report from an org.json object instead of through Gson.
 */
package com.cybetor.models.reports;

import org.json.JSONObject;

/**
 * Common part of the comparison reports: status, the yyyy-MM-dd period, and whether the total
 * row shows an average ("avg_total" 1).
 */
public class BasePreBookRpct {

    private boolean status;
    private String startDate;
    private String endDate;
    private int avgTotal;

    public BasePreBookRpct() {
    }

    /**
     * The opt calls never throw. A missing key gives false, an empty string or 0, so an empty
     * object yields status false and no average.
     */
    public BasePreBookRpct(JSONObject jsonObject) {
        status = jsonObject.optBoolean("status");
        startDate = jsonObject.optString("start_date");
        endDate = jsonObject.optString("end_date");
        avgTotal = jsonObject.optInt("avg_total");
    }

    public boolean getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Only 1 turns the average on; 0, 2 or a missing key all mean a plain total.
     */
    public boolean showAverage() {
        return avgTotal == 1;
    }

    @Override
    public String toString() {
        return "BasePreBookRpct{status=" + status + ", startDate='" + startDate + "', endDate='" + endDate
                + "', avgTotal=" + avgTotal + '}';
    }
}
