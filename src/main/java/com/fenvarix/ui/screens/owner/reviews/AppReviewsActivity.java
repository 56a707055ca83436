/*
 * Lists the salon's app reviews with endless paging and lets the owner approve, disapprove or
 * delete each one. onCreate requests page 0 and turns on endless scroll. The loadReviews callback
 * either installs the adapter, when the list is empty, or appends the page, and it records success
 * in isLastRequestSuccess. onLoadMore fetches only while that flag is true and then clears it, so
 * each successful response allows at most one further page request. Tapping a review opens an
 * option dialog; Update and Delete go through the same request, and on success the local Review is
 * changed or removed without a reload.
 */
package com.fenvarix.ui.screens.owner.reviews;

import android.content.DialogInterface;
import android.os.Bundle;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reviews.Review;
import com.cybetor.models.reviews.ReviewRequest;
import com.cybetor.models.reviews.ReviewsResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;

public class AppReviewsActivity extends BaseRecycledActivity<Review, ReviewsAdapter> {

    /**
     * Gates onLoadMore: it is set from each response's status and cleared once a further page has
     * been considered.
     */
    private boolean isLastRequestSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_reviews);
        setTitle(R.string.app_reviews);
        showBackArrow();
        loadReviews(0);
        setEnableEndlessScroll(true);
    }

    @Override
    public void onItemClick(Review review) {
        // The first option's label follows the current approval state, but both labels route to
        // updateReview, which toggles the state.
        showAlert("Select Option", new String[]{ review.isApproved() ? "Disapprove" : "Approve", "Delete"}, (DialogInterface dialogInterface, int i) -> {
            switch (i) {
                case 0:
                    updateReview(review);
                    break;
                case 1:
                    deleteReview(review);
                    break;
            }
        });
    }

    private void updateReview(Review review) {
        String salonId = UserManager.getMySalon().getSalonId();
        String reviewId = review.reviewId;
        // The request carries only the "Update" action. On success the local status flips, so an
        // approved review becomes "0" and any other becomes "1". The server message is shown as a
        // toast whether or not the request succeeded.
        new RequestManager(this).updateDeleteReview(new ReviewRequest(salonId, reviewId, "Update"), new OnResponse<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.status) {
                    if (review.isApproved()) {
                        review.reviewStatus = "0";
                    } else {
                        review.reviewStatus = "1";
                    }
                    updateItem(review);
                }
                showToast(response.message);
            }
        });
    }

    private void deleteReview(Review review) {
        String salonId = UserManager.getMySalon().getSalonId();
        String reviewId = review.reviewId;
        // On success the review is removed from the list; the toast is shown in every case.
        new RequestManager(this).updateDeleteReview(new ReviewRequest(salonId, reviewId, "Delete"), new OnResponse<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.status) {
                    removeItem(review);
                }
                showToast(response.message);
            }
        });
    }

    @Override
    protected ReviewsAdapter newAdapter() {
        return new ReviewsAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    public void loadReviews(int page) {
        String salonId = UserManager.getMySalon().getSalonId();
        new RequestManager(this).getOwnerAppReviews(salonId,page, new OnResponse<ReviewsResponse>() {
            @Override
            public void onResponse(ReviewsResponse response) {
                isLastRequestSuccess = response.status;
                if (response.status) {
                    // An empty list means the first page, which installs the adapter; later pages
                    // are appended.
                    if (getItems().size() == 0) {
                        setVerticalAdapter(response.reviewsList);
                    } else {
                        addMoreItems(response.reviewsList);
                    }
                } else {
                    showAlert(response.message);
                }
            }
        });

    }

    @Override
    protected void onLoadMore(int page) {
        if (isLastRequestSuccess) {
            // A next page is requested only when more than 6 items are shown. The flag is cleared
            // either way, so with 6 or fewer items paging stops.
            if (adapter.getItemCount() > 6)
                loadReviews(page);
            isLastRequestSuccess = false;
        }
    }
}
