/*
 * Gson fills one location's graph. locationId starts as an empty string and graphData as an empty
 * list, so both stay non-null when their keys are absent, while locationName stays null.
 */
package com.cybetor.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The graph of one location in a DashboardGraphReport.
 */
public class DashboardGraph {

    @SerializedName("location_id")
    @Expose
    public String locationId = "";

    @SerializedName("location_name")
    @Expose
    public String locationName;

    @SerializedName("graph_data")
    @Expose
    public List<DashboardGraphData> graphData = new ArrayList<>();

}
