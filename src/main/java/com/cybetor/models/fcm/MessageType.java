/*
 * Maps the message type strings stored on chat messages to a fixed set of kinds, with text as the
 * fallback.
 */
package com.cybetor.models.fcm;

import android.text.TextUtils;

public enum MessageType {

    /**
     * toString returns these wire strings, so IMAGE is stored and matched as "photo".
     */
    TEXT("text"), IMAGE("photo"), VIDEO("video"), LOCATION("location");

    String type = "text";

    MessageType(String type) {
        this.type = type;
    }

    /**
     * Matches each wire string without regard to case, e.g. "PHOTO" gives IMAGE, while "image",
     * unknown, null or empty input gives TEXT.
     */
    public static MessageType toMessageType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase(LOCATION.toString()))
                return LOCATION;

            if (type.equalsIgnoreCase(IMAGE.toString()))
                return IMAGE;

            if (type.equalsIgnoreCase(VIDEO.toString()))
                return VIDEO;

            return TEXT;
        }
        return TEXT;
    }

    @Override
    public String toString() {
        return type;
    }
}
