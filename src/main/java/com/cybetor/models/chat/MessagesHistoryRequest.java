/*
 * Request body for a chat history lookup: the BaseRequest token plus sender and receiver staff
 * ids, with the two-argument constructor leaving staffReceiverId null.
 */
package com.cybetor.models.chat;

import com.cybetor.models.requests.BaseRequest;

public class MessagesHistoryRequest extends BaseRequest {
    String staffSenderId;
    String staffReceiverId;

    public MessagesHistoryRequest(String token, String staffSenderId,  String staffReceiverId) {
        super(token);
        this.staffSenderId = staffSenderId;
        this.staffReceiverId = staffReceiverId;
    }

    public MessagesHistoryRequest(String token, String staffSenderId) {
        super(token);
        this.staffSenderId = staffSenderId;
    }
}
