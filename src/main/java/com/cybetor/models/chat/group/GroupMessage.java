package com.cybetor.models.chat.group;

import com.google.gson.annotations.SerializedName;

/**
 * A message of a group chat, with the same keys as a chat Message plus its group.
 */
public class GroupMessage {

    @SerializedName("chat_id")
    public String id;
    @SerializedName("staff_id")
    public String staffId;
    @SerializedName("salon_id")
    public String salonId;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("message")
    public String message;
    @SerializedName("sentOn")
    public String sentOn;
    @SerializedName("isRead")
    public String isRead = "";
    @SerializedName("name")
    public String opponentName = "";
}
