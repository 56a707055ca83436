/*
 * Request for one internal dashboard graph, named by graph_type, on top of the BaseRequest token.
 * The two-argument form leaves staff_id null, and the three-argument form adds it.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class RequestDashboardInternalGraph extends BaseRequest {

    @SerializedName("graph_type")
    String graphType;

    @SerializedName("staff_id")
    String staffId;

    public RequestDashboardInternalGraph(String authToken, String graphType) {
        super(authToken);
        this.graphType = graphType;
    }

    public RequestDashboardInternalGraph(String authToken, String graphType, String staffId) {
        super(authToken);
        this.graphType = graphType;
        this.staffId = staffId;
    }
}
