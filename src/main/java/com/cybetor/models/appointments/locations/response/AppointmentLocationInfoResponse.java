/*
 * Gson model: BaseResponse status and message plus the salons under the key "list".
 */
package com.cybetor.models.appointments.locations.response;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The salons the owner has appointments at.
 */
public class AppointmentLocationInfoResponse extends BaseResponse {

    /**
     * Starts empty, so callers get an empty list when the key is missing.
     */
    @SerializedName("list")
    public List<AppointmentLocationInfo> list = new ArrayList<>();
}
