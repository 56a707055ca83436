package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binding for a staff member's summit service or retail sales, listed under "data".
 */
public class StaffSummitServicesVo {

    @SerializedName("data")
    @Expose
    private List<StaffServiceSale> staffServiceSales = new ArrayList<>();

    public List<StaffServiceSale> getStaffServiceSales() {
        return staffServiceSales;
    }
}
