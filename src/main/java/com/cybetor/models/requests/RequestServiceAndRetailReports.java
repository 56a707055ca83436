/*
 * Request for the service and retail report that redeclares salon_id and staff_id, so the
 * constructor fills these fields while the inherited ones stay null, and BaseRequest.toData skips
 * them.
 */
package com.cybetor.models.requests;

import com.google.gson.annotations.SerializedName;

public class RequestServiceAndRetailReports extends BaseRequest {

    @SerializedName("salon_id")
    String salon_id;
    @SerializedName("staff_id")
    String staff_id;
    @SerializedName("dateRange")
    String dateRange;
    @SerializedName("lastweeksrange")
    String lastweeksrange;

    public RequestServiceAndRetailReports(String salonId, String staffId, String dateRange, String lastWeek) {
        this.dateRange = dateRange;
        this.salon_id = salonId;
        this.staff_id = staffId;
        this.lastweeksrange = lastWeek;
    }
}
