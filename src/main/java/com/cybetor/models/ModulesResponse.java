/*
 * Gson model of the modules answer: status and message from BaseResponse plus the module list.
 */
package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the salon modules request.
 */
public class ModulesResponse extends BaseResponse {

    /**
     * Starts empty, so it is not null when the key is absent.
     */
    @Expose
    @SerializedName("modules")
    public List<Module> modules = new ArrayList<>();

    @Override
    public String toString() {
        return "ModulesResponse{status=" + status + ", modules=" + modules + "}";
    }
}
