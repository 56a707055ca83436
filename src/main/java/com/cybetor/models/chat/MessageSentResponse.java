package com.cybetor.models.chat;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a sent message, with the id the server gave it.
 */
public class MessageSentResponse extends BaseResponse {

    @SerializedName("chat_id")
    public String messageId;
}
