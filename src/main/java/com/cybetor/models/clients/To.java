package com.cybetor.models.clients;

import com.google.gson.annotations.SerializedName;

/**
 * A recipient of a message to clients.
 */
public class To {

    @SerializedName("slc_id")
    String slcId;

    @SerializedName("staff_id")
    String staffId;

    public To(String slcId, String staffId) {
        this.slcId = slcId;
        this.staffId = staffId;
    }
}
