/*
 * Holds one keyed row of ticket-average figures read from a JSONObject. Which JSON keys fill which
 * fields depends on the constructor used and on its type argument.
 */
package com.cybetor.models.reports;

import com.cybetor.models.requests.ServiceType;

import org.json.JSONObject;

public class AvgTicket {

    private String key;
    private String rPCT;
    private double lastYearRPCT;
    private String avgSerTicketValue;
    private String lastYearAvgSerTicketValue;
    private String avgRpct;
    private String lastYearAvgRpct;

    public AvgTicket(final JSONObject object) {
        this.avgSerTicketValue = object.optString("avg_ser_ticket_value");
        // optDouble yields NaN when the key is missing or not numeric.
        this.lastYearRPCT = object.optDouble("last_year_RPCT");
        this.key = object.optString("key");
        this.lastYearAvgSerTicketValue = object.optString("last_year_avg_ser_ticket_value");
        this.rPCT = object.optString("RPCT");
        this.avgRpct = object.optString("avg_rpct");
        this.lastYearAvgRpct = object.optString("last_year_avg_rpct");
    }

    public AvgTicket() {

    }

    /**
     * "Service" stores the service and retail totals in the avg-ticket and avg-rpct slots. "Color"
     * fills only the key and the colour percentages. Any other type leaves every field null, and
     * type must be non-null.
     */
    public AvgTicket(final JSONObject object, @ServiceType final String type ) {
        if(type.equals("Service")){
            this.avgSerTicketValue = object.optString("service_total");
            this.lastYearAvgSerTicketValue = object.optString("last_year_service_total");
            this.key = object.optString("key");
            this.avgRpct = object.optString("retail_total");
            this.lastYearAvgRpct = object.optString("last_year_retail_total");
        }else if(type.equals("Color")){
            this.key = object.optString("key");
            this.avgRpct = object.optString("color_percentage");
            this.lastYearAvgRpct = object.optString("last_year_color_percentage");
        }
    }

    public String getAvgSerTicketValue() {
        return avgSerTicketValue;
    }

    public String getAvgRpct() {
        return avgRpct;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLastYearAvgSerTicketValue() {
        return lastYearAvgSerTicketValue;
    }

    public String getLastYearAvgRpct() {
        return lastYearAvgRpct;
    }


}
