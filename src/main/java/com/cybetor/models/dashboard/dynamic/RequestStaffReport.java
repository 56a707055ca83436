/*
 * Request body naming a salon and a staff member by salon_id and staff_id. The constructor calls
 * BaseRequest's no-argument constructor implicitly, so no token is passed.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class RequestStaffReport extends BaseRequest {

    @SerializedName("salon_id")
    public String salon_Id;

    @SerializedName("staff_id")
    public String staff_Id;

    public RequestStaffReport(String salon_Id, String staff_Id) {
        this.salon_Id = salon_Id;
        this.staff_Id = staff_Id;
    }

    public String getSalon_Id() {
        return salon_Id;
    }

    public String getStaff_Id() {
        return staff_Id;
    }
}
