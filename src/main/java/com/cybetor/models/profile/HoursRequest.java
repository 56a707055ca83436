/*
 * Request carrying one day's working hours under the keys day, start_time and end_time, next to
 * whatever BaseRequest holds.
 */
package com.cybetor.models.profile;

import com.cybetor.models.WorkTiming;
import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class HoursRequest extends BaseRequest {

    @SerializedName("day")
    String day;

    @SerializedName("start_time")
    String startTime;

    @SerializedName("end_time")
    String endTime;

    /**
     * Overwrites all three fields from the given timing, so a second call replaces the first day.
     */
    public void setWorkingTiming(WorkTiming workingTiming) {
        this.day = workingTiming.dayNumber;
        this.startTime = workingTiming.startHour;
        this.endTime = workingTiming.endHour;
    }
}
