/*
 * Review as parsed by Gson, compared and hashed by reviewId ignoring case.
 */
package com.cybetor.models.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("review_id")
    @Expose
    public String reviewId = "";

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("rating")
    @Expose
    public String rating;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("reviewStatus")
    @Expose
    public String reviewStatus = "";

    /**
     * Only the status "1" counts as approved, so the default "" means unapproved.
     */
    public boolean isApproved(){
        return reviewStatus.equalsIgnoreCase("1");
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Review){
            return reviewId.equalsIgnoreCase(((Review)obj).reviewId);
        }
        return false;
    }

    /**
     * Folds each character through upper then lower case, so ids equal under equalsIgnoreCase hash
     * alike; "AB" and "ab" both give 31*97+98 = 3105, and the default "" gives 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < reviewId.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(reviewId.charAt(i)));
        }
        return h;
    }
}
