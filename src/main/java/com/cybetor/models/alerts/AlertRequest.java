/*
 * Request body that adds a module id and message text to the salon id held by BaseRequest. Both
 * fields are set through setters after construction.
 */
package com.cybetor.models.alerts;

import com.cybetor.models.requests.BaseRequest;

public class AlertRequest extends BaseRequest {

    String module_id;
    String toSendMessage;

    public AlertRequest(String salonID) {
        super(salonID);
    }

    public void setToSendMessage(String toSendMessage) {
        this.toSendMessage = toSendMessage;
    }

    public void setModuleId(String moduleId) {
        this.module_id = moduleId;
    }
}
