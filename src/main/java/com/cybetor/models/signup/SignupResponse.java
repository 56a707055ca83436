package com.cybetor.models.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the online booking registration and cancel calls: status 1 on success, 0 or 2 with a
 * message otherwise.
 */
public class SignupResponse {

    @Expose
    @SerializedName("status")
    int status;

    @Expose
    @SerializedName("message")
    public String message;

    public int getStatus() {
        return status;
    }
}
