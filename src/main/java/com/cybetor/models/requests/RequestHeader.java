package com.cybetor.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Headers of a signed reports request: "Signature", "TimeStamp" (the same time the signature was
 * made with) and "Version".
 */
public class RequestHeader extends BaseRequest {

    @SerializedName("TimeStamp")
    String timeStamp;

    @SerializedName("Version")
    String version;

    public RequestHeader(String signature, String timeStamp, String version) {
        this.signature = signature;
        this.timeStamp = timeStamp;
        this.version = version;
    }
}
