/*
 * Adds the review list to the base answer. Without a "reviews" key, the list stays empty, not
 * null.
 */
package com.cybetor.models.reviews;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of app reviews.
 */
public class ReviewsResponse extends BaseResponse {

    @SerializedName("reviews")
    public List<Review> reviewsList = new ArrayList<>();
}
