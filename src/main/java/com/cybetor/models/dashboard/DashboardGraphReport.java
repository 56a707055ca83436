package com.cybetor.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph report. The table_show and avg_total flags decide what the view shows.
 */
public class DashboardGraphReport {
    @SerializedName("status")
    @Expose
    public Boolean status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("start_date")
    @Expose
    public String startDate;

    @SerializedName("end_date")
    @Expose
    public String endDate;

    @SerializedName("values")
    @Expose
    public List<DashboardGraph> values = new ArrayList<>();

    /**
     * Boxed, so a JSON null stays null and unboxing in showTable() would throw.
     */
    @SerializedName("table_show")
    @Expose
    public Integer showTable = 0;

    @SerializedName("avg_total")
    @Expose
    public Integer avgTotal = 0;

    public boolean showTable(){
        // if showTable is 0 then show the table
        // if showTable is 1 then hide the table

        return showTable == 0;
    }


    /**
     * Only exactly 1 shows the average. A null avgTotal throws when unboxed.
     */
    public boolean showAverage(){

        // if avgTotal is 0 then hide the field
        // if avgTotal is 1 then show the field

        return avgTotal == 1;
    }
}
