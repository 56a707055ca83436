/*
 * Data part of the summit report: a type string and the location section parsed into
 * DashboardLocationArray.
 */
package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicSummitReportData {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("location")
    @Expose
    public DashboardLocationArray dashboardLocationArray;

}
