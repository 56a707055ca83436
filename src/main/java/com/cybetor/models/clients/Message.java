/*
 * Outgoing client message payload: a list of To recipients under "messages" and the text under
 * "message". It becomes a JSONObject by serializing through ParseManager.toJson and reparsing that
 * text.
 */
package com.cybetor.models.clients;

import com.cybetor.ui.managers.ParseManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    @SerializedName("messages")
    List<To> tos;
    @SerializedName("message")
    String message;

    public Message(List<To> tos, String message) {
        this.tos = tos;
        this.message = message;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(ParseManager.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null when the produced text is not valid JSON, so callers must check.
            return null;
        }
    }
}
