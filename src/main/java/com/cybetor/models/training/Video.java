package com.cybetor.models.training;

import com.google.gson.annotations.SerializedName;

/**
 * A salon training video. A video counts as active unless its "status" says otherwise.
 */
public class Video {

    @SerializedName("video_id")
    public String videoId;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("status")
    public String status;

    public boolean isActive() {
        return status == null || status.isEmpty() || status.equalsIgnoreCase("Active");
    }
}
