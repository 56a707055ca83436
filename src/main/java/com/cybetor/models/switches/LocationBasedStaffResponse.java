package com.cybetor.models.switches;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The salons of the owner, each with its stylists.
 */
public class LocationBasedStaffResponse extends BaseResponse {

    @SerializedName("staff_list")
    public List<SalonStaffList> staffList = new ArrayList<>();
}
