/*
 * Review update or delete request whose package-private fields have no @SerializedName, so
 * BaseRequest.toData puts them under the keys "review_id" and "action".
 */
package com.cybetor.models.reviews;

import com.cybetor.models.requests.BaseRequest;

public class ReviewRequest extends BaseRequest{
    public static final String DELETE = "Delete";
    public static final String UPDATE = "Update";

    String review_id;
    String action = UPDATE;

    public ReviewRequest(String salon_id, String review_id, String action) {
        super(salon_id);
        this.action = action;
        this.review_id = review_id;
    }
}
