package com.cybetor.models.staff;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The other staff of the salon one can chat with.
 */
public class OtherStaffResponse extends BaseResponse {

    @SerializedName("staff_list")
    public List<User> staffList = new ArrayList<>();
}
