/*
 * Holds one chart point: a label key, a current value and a last-year value, all kept as strings
 * read from one JSON element. The constructor chooses which JSON names hold the two values from
 * the salon type and, for the first salon check, from the service type as well. The key is read
 * from the name key in both matched branches.
 */
package com.cybetor.models.reports;

import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;

import org.json.JSONObject;

public class PrebookPercentage {
    private String prebookValue;
    private String key;
    private String lastYearPrebookValue;

    /**
     * Gives empty strings; the JSON constructor instead leaves all three fields null when neither
     * salon check matches.
     */
    public PrebookPercentage() {
        prebookValue = "";
        key = "";
        lastYearPrebookValue = "";
    }

    public PrebookPercentage(JSONObject jsonObject, @ServiceType String serviceType) {

        if (UserManager.getMySalon().isSalonbiz()) {
            // Prebook and Rebook share one pair of names; every comparison is case-sensitive
            // equals, so a service type with other casing matches no branch.
            boolean isNeededServiceTypes = serviceType.equals(ServiceType.PREBOOK) || serviceType.equals("Rebook");
            // These stay null when the service type matches none of the branches below, and the
            // optString calls then run with a null name.
            String currentValueKey = null;
            String lastYearValueKey = null;

            if (isNeededServiceTypes) {
                currentValueKey = "prebook_value";
                lastYearValueKey = "last_year_prebook_value";

            } else if (serviceType.equals("Rpct")) {
                currentValueKey = "RPCT";
                lastYearValueKey = "last_year_RPCT";
            } else if (serviceType.equals(ServiceType.RPST)) {
                currentValueKey = "rpst_value";
                lastYearValueKey = "last_year_rpst_value";
            } else if (serviceType.equals("Color")) {
                currentValueKey = "color_percentage";
                lastYearValueKey = "last_year_color_percentage";
            } else if (serviceType.equals("Booked")) {
                currentValueKey = "percentBooked_value";
                lastYearValueKey = "last_year_percentBooked_value";
            } else if (serviceType.equals(ServiceType.STAFF_AVG_SERVIC_TKT)) {
                currentValueKey = "avg_ser_ticket_value";
                lastYearValueKey = "last_year_avg_ser_ticket_value";
            } else if (serviceType.equals("Avg. Retail")) {
                currentValueKey = "avg_rpct";
                lastYearValueKey = "last_year_avg_rpct";
            }

            Utils.log(this, "currentValueKey :" + currentValueKey);
            Utils.log(this, "lastYearValueKey :" + lastYearValueKey);


            // optString yields an empty string for an absent name, so a missing value gives an
            // empty string rather than null.
            this.prebookValue = jsonObject.optString(currentValueKey);
            this.key = jsonObject.optString("key");
            this.lastYearPrebookValue = jsonObject.optString(lastYearValueKey);
            Utils.log(this, "key : " + key);
            Utils.log(this, "prebookValue : " + prebookValue);
            Utils.log(this, "lastYearPrebookValue : " + lastYearPrebookValue);

        } else if (UserManager.getMySalon().isMillennium() || UserManager.getMySalon().isMikal() || UserManager.getMySalon().isSalonIris()) {
            // For this salon group the names are fixed, so the service type is not consulted and
            // every type reads current_value and last_year_value.
            this.prebookValue = jsonObject.optString("current_value");
            this.key = jsonObject.optString("key");
            this.lastYearPrebookValue = jsonObject.optString("last_year_value");
        }

    }

    public String getPrebookValue() {
        return prebookValue;
    }

    public void setPrebookValue(String prebookValue) {
        this.prebookValue = prebookValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLastYearPrebookValue() {
        return lastYearPrebookValue;
    }

    public void setLastYearPrebookValue(String lastYearPrebookValue) {
        this.lastYearPrebookValue = lastYearPrebookValue;
    }

    @Override
    public String toString() {
        return "PrebookPercentage{" +
                "prebookValue='" + prebookValue + '\'' +
                ", key='" + key + '\'' +
                ", lastYearPrebookValue='" + lastYearPrebookValue + '\'' +
                '}';
    }
}
