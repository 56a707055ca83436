package com.cybetor.models.booking.response;

import com.cybetor.models.BaseResponse;

/**
 * Common part of the online booking answers: "status" and "message".
 */
public class BookingResponse extends BaseResponse {

    public boolean isSuccess() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
