package com.cybetor.models.alerts;

import com.cybetor.models.BaseResponse;

/**
 * Answer of the owner's alerts call.
 */
public class AlertsResponse extends BaseResponse {
}
