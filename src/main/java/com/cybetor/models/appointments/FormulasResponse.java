/*
 * Gson model of a client's formulas answer: the Formula list plus BaseResponse's status and
 * message.
 */
package com.cybetor.models.appointments;

import com.cybetor.models.BaseResponse;
import com.cybetor.models.Formula;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The formulas of a client.
 */
public class FormulasResponse extends BaseResponse {

    /**
     * Starts empty, so it is not null when the key is missing.
     */
    @SerializedName("formulas")
    public List<Formula> formulas = new ArrayList<>();
}
