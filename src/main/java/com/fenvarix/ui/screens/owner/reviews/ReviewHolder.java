/*
 * Caches the views of one review row and fills them from a Review, tinting the row green when the
 * review is approved and red otherwise.
 */
package com.fenvarix.ui.screens.owner.reviews;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.reviews.Review;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

public class ReviewHolder extends BaseRecycledHolder {

    TextView mTitle;
    TextView mDescription;
    RatingBar mRating;
    TextView mUserName;
    TextView mDate;

    public ReviewHolder(View itemView) {
        super(itemView);

        mTitle = bindText(R.id.text_title);
        mDescription = bindText(R.id.text_description);
        mRating = (RatingBar) itemView.findViewById(R.id.rating_bar);
        mUserName = bindText(R.id.text_user_name);
        mDate = bindText(R.id.text_date);
    }

    public void bind(Review review) {
        mTitle.setText(review.title);
        mDescription.setText(review.description);
        // The rating arrives as a string and is converted with Utils.parseFloat.
        mRating.setRating(Utils.parseFloat(review.rating));
        mUserName.setText(review.name);
        mDate.setText(review.date);

        // The background is set on every bind because holders are recycled, and a tint left from a
        // previous review would otherwise remain.
        if (review.isApproved()) {
            itemView.setBackgroundResource(R.drawable.shape_rounded_rect_filled_green);
        } else {
            itemView.setBackgroundResource(R.drawable.shape_rounded_rect_filled_red);
        }
    }
}
