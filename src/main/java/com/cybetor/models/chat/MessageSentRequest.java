/*
 * Send request that adds the message text to the history request's token and staff ids; the
 * three-argument form leaves the receiver unset.
 */
package com.cybetor.models.chat;

public class MessageSentRequest extends MessagesHistoryRequest {
    public String message;

    public MessageSentRequest(String token, String staffSenderId, String staffReceiverId,  String message) {
        super(token, staffSenderId, staffReceiverId);
        this.message = message;
    }

    public MessageSentRequest(String token, String staffSenderId,  String message) {
        super(token, staffSenderId);
        this.message = message;
    }
}
