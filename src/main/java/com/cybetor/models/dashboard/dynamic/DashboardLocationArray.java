/*
 * Gson model for a location section of the summit report: hours, date range, name and level text.
 * It also holds one SalonLocation read from tiles_metrics and a list read from locations, both
 * null when absent.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardLocationArray {


    @SerializedName("hours_per_week")
    @Expose
    public String hours_per_week;


    @SerializedName("tiles_metrics")
    @Expose
    public SalonLocation location = null;

    @SerializedName("locations")
    @Expose
    public List<SalonLocation> locations = null;


    @SerializedName("dateRange")
    @Expose
    public String dateRange;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("level")
    @Expose
    public String level;
}
