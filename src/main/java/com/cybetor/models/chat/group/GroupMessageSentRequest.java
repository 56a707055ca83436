/*
 * Group send request: token, sender and text go through MessageSentRequest with no receiver, and
 * group_id names the target group.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.chat.MessageSentRequest;

public class GroupMessageSentRequest extends MessageSentRequest {

    String group_id;

    public GroupMessageSentRequest(String token, String staffSenderId, String message, String group_id) {
        super(token, staffSenderId, message);
        this.group_id = group_id;
    }

}
