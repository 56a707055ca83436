/*
 * Adds the group messages to the base answer. Without a "messages" key, the list stays empty
 * rather than null.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of group chat messages.
 */
public class GroupMessagesHistoryResponse extends BaseResponse {

    @SerializedName("messages")
    public List<GroupMessage> messages = new ArrayList<>();
}
