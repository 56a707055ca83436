/*
 * Adds the badge list to the base answer. Without a "badges" key, the starting empty list stays in
 * place.
 */
package com.cybetor.models.badges;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's badges.
 */
public class BadgesResponse extends BaseResponse {

    @SerializedName("badges")
    public List<Badge> badges = new ArrayList<>();
}
