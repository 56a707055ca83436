/*
 * Request for a group's message history, holding only the auth token and the group_id.
 */
package com.cybetor.models.chat.group;

import com.cybetor.models.requests.BaseRequest;

public class GroupMessagesHistoryRequest extends BaseRequest {

    String group_id;

    public GroupMessagesHistoryRequest(String token, String group_id) {
        super(token);
        this.group_id = group_id;
    }
}
