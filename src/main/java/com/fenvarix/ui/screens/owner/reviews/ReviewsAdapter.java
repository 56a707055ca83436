/*
 * Connects a Review list to ReviewHolder rows: each row inflates activity_app_reviews_item, and
 * binding is handed to holder.bind.
 */
package com.fenvarix.ui.screens.owner.reviews;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.reviews.Review;
import com.fenvarix.R;

public class ReviewsAdapter extends BaseRecycledAdapter<Review, ReviewHolder> {

    @Override
    protected void onBindHolder(ReviewHolder holder, Review item, int position) {
        holder.bind(item);
    }

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(inflate(R.layout.activity_app_reviews_item, parent));
    }
}
