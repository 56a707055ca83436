package com.cybetor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common part of the login-style answers: "status" ("true"/"false") and the error text in "msg".
 */
public class BaseLoginResponse {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("msg")
    public String msg;

    public boolean isSuccess() {
        return "true".equalsIgnoreCase(status);
    }

    public String getError() {
        return msg;
    }
}
