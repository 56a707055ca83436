package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data block of the dynamic report: the owner's "locations", or the staff member's "location".
 */
public class DynamicReportData {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("locations")
    @Expose
    public List<SalonLocation> locations;

    @SerializedName("location")
    @Expose
    public SalonLocation location;

}
