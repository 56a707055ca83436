package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binding for the summit service or retail sales of each employee, listed under "data".
 */
public class OwnerSummitServicesVo {

    @SerializedName("data")
    @Expose
    private List<OwnerServiceSale> ownerServiceSales = new ArrayList<>();

    public List<OwnerServiceSale> getOwnerServiceSales() {
        return ownerServiceSales;
    }
}
