/*
 * One salon location in the summit report, listed as a SALON_LOCATION item, with a name, a date
 * range, several tile lists and leaders. Each list stays null when its key is absent, and tiles
 * also fills from a "clientele" key.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalonLocation implements Item {


    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("dateRange")
    @Expose
    public String dateRange;

    @SerializedName("tiles_metrics")
    @Expose
    public List<ReportTile> tilesMetrics = null;

    @SerializedName(value = "tiles", alternate = "clientele")
    @Expose
    public List<ReportTile> tiles = null;

    @SerializedName("leaders")
    @Expose
    public List<Leader> leaders = null;

    @SerializedName("services")
    @Expose
    public List<ReportTile> services = null;

    @SerializedName("results")
    @Expose
    public List<ReportTile> results = null;

    @Override
    public int getItemType() {
        return Item.SALON_LOCATION;
    }
}
