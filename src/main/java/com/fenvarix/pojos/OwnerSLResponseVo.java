package com.fenvarix.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binding for the salon's summit levels, listed under "data".
 */
public class OwnerSLResponseVo {

    @SerializedName("data")
    @Expose
    private List<OSLDataItem> data = new ArrayList<>();

    public List<OSLDataItem> getData() {
        return data;
    }
}
