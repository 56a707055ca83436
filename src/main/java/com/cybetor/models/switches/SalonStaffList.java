package com.cybetor.models.switches;

import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A salon of the owner with its stylists.
 */
public class SalonStaffList extends Salon {

    @SerializedName("stylists_list")
    public List<User> stylistsList = new ArrayList<>();
}
