package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One working-hours entry of the login "workingTimings" list. Entries are the same when their
 * timing ids are.
 */
public class WorkTiming {

    @Expose
    @SerializedName("timing_id")
    public String timingId;

    @Expose
    @SerializedName("day")
    public String day;

    @Expose
    @SerializedName("day_number")
    public String dayNumber;

    @Expose
    @SerializedName("start_time")
    public String startHour;

    @Expose
    @SerializedName("end_time")
    public String endHour;

    /**
     * Selection state of the list row only.
     */
    public transient boolean isSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorkTiming) || timingId == null) return false;
        return timingId.equals(((WorkTiming) o).timingId);
    }

    @Override
    public int hashCode() {
        return timingId != null ? timingId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return day + " " + startHour + "-" + endHour;
    }
}
