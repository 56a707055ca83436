package com.cybetor.models;

import com.google.gson.annotations.SerializedName;

/**
 * A colour formula noted for a client: its type, the formula text and when it was noted.
 */
public class Formula {

    @SerializedName("formula_type")
    public String formulaType;

    @SerializedName("formula")
    public String formula;

    @SerializedName("created")
    public String created;

    @Override
    public String toString() {
        return formulaType + ": " + formula;
    }
}
