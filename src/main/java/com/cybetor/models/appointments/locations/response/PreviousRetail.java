/*
 * Read-only Gson model of one past retail sale. Gson fills the fields and only getters expose
 * them. As a Serializable it can be passed whole as an extra.
 */
package com.cybetor.models.appointments.locations.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A previous retail sale of the client: description, provider name, date and price (a number as text).
 */
public class PreviousRetail implements Serializable {

    @SerializedName("cproductdescription")
    String cproductdescription;

    @SerializedName("name")
    String name;

    @SerializedName("tdatetime")
    String tdatetime;

    /**
     * Kept as text, so parse it before summing or formatting it.
     */
    @SerializedName("nprice")
    String nprice;

    public String getCproductdescription() {
        return cproductdescription;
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
        // Prints every field, quoted, for logs.
        return "PreviousRetail{cproductdescription='" + cproductdescription + "', name='" + name + "', tdatetime='" + tdatetime + "', nprice='" + nprice + "'}";
    }
}
