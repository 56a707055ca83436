/*
 * Holds one previous service of a client, filled by Gson from the JSON keys in the annotations and
 * read through the getters. All four values stay as text, so nothing is parsed here.
 */
package com.cybetor.models.appointments.locations.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A previous service of the client: description, provider name, date and price (a number as text).
 */
public class PreviousService implements Serializable {

    @SerializedName("cservicedescription")
    String cservicedescription;

    @SerializedName("name")
    String name;

    @SerializedName("tdatetime")
    String tdatetime;

    /**
     * The price is kept as a string with no number check, and it stays null when "nprice" is
     * absent.
     */
    @SerializedName("nprice")
    String nprice;

    public String getCservicedescription() {
        return cservicedescription;
    }

    public String getName() {
        return name;
    }

    public String getTdatetime() {
        return tdatetime;
    }

    public String getNprice() {
        return nprice;
    }

    @Override
    public String toString() {
        return "PreviousService{cservicedescription='" + cservicedescription + "', name='" + name + "', tdatetime='" + tdatetime + "', nprice='" + nprice + "'}";
    }
}
