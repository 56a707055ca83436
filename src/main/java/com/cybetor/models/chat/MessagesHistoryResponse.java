/*
 * Adds the messages to the base answer. The list has no default, so it stays null when "messages"
 * is absent.
 */
package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of chat messages.
 */
public class MessagesHistoryResponse extends BaseResponse {

    @SerializedName("messages")
    public List<Message> messages;
}
