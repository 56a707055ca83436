/*
 * Summit report response that adds the "data" object, parsed into DynamicSummitReportData, to
 * BaseResponse.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicSummitReportResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public DynamicSummitReportData dynamicDashboardData;

}
