/*
 * Request body for sending a push message to staff, with Gson naming each field.
 */
package com.cybetor.models.fcm;

import android.text.TextUtils;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushMessageRequest extends BaseRequest {

    @SerializedName("staffReceiverIds")
    public String staffReceiverIds;

    @SerializedName("message")
    public String message;

    @SerializedName("name")
    public String name;

    public PushMessageRequest(String link, String authToken, List<String> staffReceiverIds, String message, String name) {
        super(link, authToken);
        // Joins the ids with commas, e.g. ["7", "9"] becomes "7,9"; an empty list gives "", and
        // the list must not be null.
        this.staffReceiverIds = TextUtils.join(",", staffReceiverIds);
        this.message = message;
        this.name = name;
    }
}
