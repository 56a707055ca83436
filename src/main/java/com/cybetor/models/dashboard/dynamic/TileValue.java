package com.cybetor.models.dashboard.dynamic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Values of a dashboard tile: current, previous and goal, shown with prefix and postfix (such as
 * "$" and "%").
 */
public class TileValue {

    @SerializedName("current")
    @Expose
    public String current = "";

    @SerializedName("previous")
    @Expose
    public String previous = "";

    @SerializedName("goal")
    @Expose
    public String goal = "";

    @SerializedName("prefix")
    @Expose
    public String prefix = "";

    @SerializedName("postfix")
    @Expose
    public String postfix = "";

    @Override
    public String toString() {
        return "TileValue{current='" + current + "', previous='" + previous + "', goal='" + goal
                + "', prefix='" + prefix + "', postfix='" + postfix + "'}";
    }
}
