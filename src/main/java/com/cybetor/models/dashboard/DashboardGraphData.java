package com.cybetor.models.dashboard;

import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One point of a dashboard graph: its key (such as a month) with this year's and last year's
 * values, kept as the numeric strings the server sends.
 */
public class DashboardGraphData {

    @SerializedName("key")
    @Expose
    String key;

    @SerializedName("last_year_value")
    @Expose
    String lastValue;

    @SerializedName("current_value")
    @Expose
    String currentValue;

    public DashboardGraphData(String key, String lastValue, String currentValue) {
        this.key = key;
        this.lastValue = lastValue;
        this.currentValue = currentValue;
    }

    public String getKey() {
        return key;
    }

    public double getCurrentValue() {
        return Utils.parseDouble(currentValue);
    }

    public double getLastValue() {
        return Utils.parseDouble(lastValue);
    }
}
