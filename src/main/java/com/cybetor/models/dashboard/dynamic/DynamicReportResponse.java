package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dynamic dashboard or staff report. The payload sits under "data".
 */
public class DynamicReportResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public DynamicReportData dynamicDashboardData;

}
