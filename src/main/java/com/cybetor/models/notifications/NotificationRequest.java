/*
 * Request that sends a message_id along with the salon id handed to BaseRequest.
 */
package com.cybetor.models.notifications;

import com.cybetor.models.requests.BaseRequest;

public class NotificationRequest extends BaseRequest {
    String message_id;

    public NotificationRequest(String salonId, String message_id) {
        super(salonId);
        this.message_id = message_id;
    }
}
