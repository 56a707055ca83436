/*
 * Gson binding for the training videos reply: the "videos" array becomes Video objects, and the
 * list starts empty before parsing.
 */
package com.cybetor.models.training;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's training videos.
 */
public class TrainingVideosResponse extends BaseResponse {

    @SerializedName("videos")
    public List<Video> videos = new ArrayList<>();

    public List<Video> getVideos() {
        return videos;
    }
}
