/*
 * Dashboard tile read by Gson and shown in a list through getItemType, which maps the type string,
 * matched case-insensitively, to a layout constant. Only type, titleText, icon and goal survive
 * parceling. A parceled copy has no values, valuesAppointments or internal graph, so getValue()
 * gives it an empty TileValue and showInternalGraph() is false.
 */
package com.cybetor.models.dashboard.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.utils.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportTile implements Item, Parcelable {

    public static final String TILE_WITH_ICON = "tileWithIcon";

    @SerializedName("type")
    @Expose
    public String type = "";

    @SerializedName("titleText")
    @Expose
    public String titleText = "";

    @SerializedName("icon")
    @Expose
    public String icon = "";


    @SerializedName("values")
    @Expose
    public TileValue values;

    @SerializedName("values_appointments")
    public List<Object> valuesAppointments;

    @SerializedName("goal")
    @Expose
    public String goal = "";


    /**
     * Only 1 turns on showInternalGraph(); any other value, including the default 0, leaves it
     * off.
     */
    @SerializedName("internal_graphs")
    public int internalGraphs = 0;

    @Override
    public String toString() {
        return "ReportTile{" +
                "type='" + type + '\'' +
                ", titleText='" + titleText + '\'' +
                ", icon='" + icon + '\'' +
                ", values=" + values +
                ", goal='" + goal + '\'' +
                ", internalGraphs=" + internalGraphs +
                ", valuesAppointments=" + valuesAppointments +
                '}';
    }

    /**
     * Reads the four strings in writeToParcel's order; the other fields keep their initial values.
     */
    protected ReportTile(Parcel in) {
        type = in.readString();
        titleText = in.readString();
        icon = in.readString();
        goal = in.readString();
    }

    public static final Creator<ReportTile> CREATOR = new Creator<ReportTile>() {
        @Override
        public ReportTile createFromParcel(Parcel in) {
            return new ReportTile(in);
        }

        @Override
        public ReportTile[] newArray(int size) {
            return new ReportTile[size];
        }
    };

    /**
     * Creates an empty TileValue on first use and stores it, so callers never get null and later
     * calls return the same object.
     */
    public TileValue getValue() {
        if (values == null) {
            values = new TileValue();
        }
        return values;
    }

    public boolean showInternalGraph() {
        return internalGraphs == 1;
    }

    @Override
    public int getItemType() {
        // The order of checks matters. Full-width and appointments tiles share FULL_TILE. Unknown or
        // null types fall back to ICON_TILE, the same as tileWithIcon.
        if (isTileWithIcon()) {
            return Item.ICON_TILE;
        } else if (isTileWithIconFullWidth() || isTileAppointments()) {
            // Example: "TILEWITHICONFULLWIDTH" fails isTileWithIcon because the whole string must
            // match, then lands here as FULL_TILE.
            return Item.FULL_TILE;
        } else if (isTileWithProgress()) {
            return Item.PROGRESS_TILE;
        } else if (isTileServiceRetail()) {
            return Item.ICON_TILE_SR;
        } else if (isTileTickets()) {
            return Item.ICON_TILE_TICKET;
        } else {
            return Item.ICON_TILE;
        }
    }

    public boolean isTileTickets() {
        // Each type check is null-safe and ignores case, e.g. "TileTickets" matches here.
        return type != null && type.equalsIgnoreCase("tileTickets");
    }

    public boolean isTileAppointments() {
        return type != null && type.equalsIgnoreCase("tilesAppointments");
    }

    public boolean isTileWithIconFullWidth() {
        return type != null && type.equalsIgnoreCase("tileWithIconFullWidth");
    }

    public boolean isTileServiceRetail() {
        return type != null && type.equalsIgnoreCase("tileServiceRetail");
    }

    public boolean isTileWithIcon() {
        return type != null && type.equalsIgnoreCase(TILE_WITH_ICON);
    }

    public boolean isTileWithProgress() {
        return type != null && type.equalsIgnoreCase("tileWithProgress");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order.
        dest.writeString(type);
        dest.writeString(titleText);
        dest.writeString(icon);
        dest.writeString(goal);
    }
}
