/*
 * Builds a report detail from a JSON object by passing the object to BasePreBookRpct and then
 * collecting AvgTicket entries into a list. The one-argument constructor reads the "avgTicket"
 * key. The two-argument one reads "service_total" for the "Service" and "Color" types. Both accept
 * either an array or a single object under that key.
 */
package com.cybetor.models.reports;

import com.cybetor.models.requests.ServiceType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RpctReportDetail extends BasePreBookRpct {

    /**
     * Stays null after the no-argument constructor, and after the typed constructor when the type
     * is neither "Service" nor "Color".
     */
    private ArrayList<AvgTicket> avgTicket;

    public RpctReportDetail(){}

    public RpctReportDetail(JSONObject object) {
        super(object);
        avgTicket = new ArrayList<>();
        // optJSONArray gives null when the key is missing or holds something other than an array,
        // so a lone object falls through to the else branch and becomes a one-item list.
        JSONArray array = object.optJSONArray("avgTicket");
        if(array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject ticket = array.optJSONObject(i);
                // Array elements that are not objects are skipped rather than failing the whole
                // parse.
                if (ticket != null)
                    avgTicket.add(new AvgTicket(ticket));
            }
        }else{
            JSONObject ticket = object.optJSONObject("avgTicket");
            if (ticket != null)
                avgTicket.add(new AvgTicket(ticket));
        }
    }

    public RpctReportDetail(JSONObject object,  @ServiceType String serviceType) {
        super(object);
        // Both recognized types run the same parsing and differ only in the serviceType passed
        // into each AvgTicket.
        if(serviceType.equals("Service")) {
            avgTicket = new ArrayList<>();
            JSONArray array = object.optJSONArray("service_total");
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject ticket = array.optJSONObject(i);
                    if (ticket != null)
                        avgTicket.add(new AvgTicket(ticket, serviceType));
                }
            } else {
                JSONObject ticket = object.optJSONObject("service_total");
                if (ticket != null)
                    avgTicket.add(new AvgTicket(ticket, serviceType));
            }
        }else if(serviceType.equals("Color")) {
            avgTicket = new ArrayList<>();
            JSONArray array = object.optJSONArray("service_total");
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject ticket = array.optJSONObject(i);
                    if (ticket != null)
                        avgTicket.add(new AvgTicket(ticket, serviceType));
                }
            } else {
                JSONObject ticket = object.optJSONObject("service_total");
                if (ticket != null)
                    avgTicket.add(new AvgTicket(ticket, serviceType));
            }
        }
    }

    public ArrayList<AvgTicket> getAvgTicket() {
        return avgTicket;
    }

    public void setAvgTicket(ArrayList<AvgTicket> avgTicket) {
        this.avgTicket = avgTicket;
    }
}
