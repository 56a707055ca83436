/*
 * Shows one badge received in the launching intent under the Badge class's simple name, filling in
 * icon, points, type, awarder, date and HTML description. Owners can delete the badge: the tap
 * sends a request built from the current staff id and the badge's ids. On success an alert
 * appears, and once it is dismissed the activity finishes with result code 5 and the badge, which
 * BadgesActivity takes as a signal to reload.
 */
package com.fenvarix.ui.screens.badges;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.constants.Constants;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.booking.request.BookRequest;
import com.cybetor.models.booking.response.BookingResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.R;

public class BadgeDetailActivity extends BaseActivity {

    ImageView mBadgeIcon;
    TextView mBadgeName, mBadgePoints, mBadgeDescription, mAwardedBy, mDate;
    Badge badge;
    TextView textdelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_detail);
        mBadgeIcon = bindImage(R.id.image_badge_icon);
        mBadgeName = bindText(R.id.text_badge_name);
        mBadgePoints = bindText(R.id.text_badge_points);
        mBadgeDescription = bindText(R.id.text_badge_description);
        mAwardedBy = bindText(R.id.text_awarded_by);
        mDate = bindText(R.id.text_date);
        textdelete = bindText(R.id.textdelete);
        // The badge must be in the intent, because bind reads its fields straight away.
        badge = getIntent().getParcelableExtra(Badge.class.getSimpleName());
        bind(badge);

        // Visibility is only set for one salon package. For other packages the delete text keeps
        // whatever visibility the layout gives it.
        if (getPackageName().equals(Constants.Salons.GOULDS.getSalonPackageName())) {
            if (UserManager.getLoginResponse().designation.toLowerCase().contains("owner")) {
                textdelete.setVisibility(View.VISIBLE);
            } else {

                textdelete.setVisibility(View.GONE);
            }
        }
        textdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("VRV", "logintype owner    " + UserManager.getLoginResponse().designation);

                Log.d("VRV", "logintype stylist owner   " + UserManager.getCurrentUser().isStylistOwner());

                Log.d("VRV", "SalonID    " + UserManager.getMySalon().salonId + "          " + badge.badgeId);
                // The owner check runs again on each tap and matches "owner" anywhere in the
                // lower-cased designation, so for other users a visible delete text does nothing.
                if (UserManager.getLoginResponse().designation.toLowerCase().contains("owner")) {
                    Log.d("VRV", "staffId    " + UserManager.getCurrentUser().staffId);
                    deletebadge(BookRequest.bookRequest(UserManager.getCurrentUser().staffId, badge.badgeId, badge.assigned_badge_id));
                }

            }
        });
    }

    public void bind(Badge badge) {
        mBadgePoints.setText(badge.points);
        // An empty type, awarder or date hides that line instead of showing blank text.
        if (TextUtils.isEmpty(badge.badgeType)) {
            mBadgeName.setVisibility(View.GONE);
        } else {
            mBadgeName.setText(badge.badgeType);
        }
        if (TextUtils.isEmpty(badge.awardedBy)) {
            mAwardedBy.setVisibility(View.GONE);
        } else {
            mAwardedBy.setText(getString(R.string.awarded_by, badge.awardedBy));
        }
        if (TextUtils.isEmpty(badge.addedOn)) {
            mDate.setVisibility(View.GONE);
        } else {
            // The stored 24-hour timestamp is shown again as short month, day, year and 12-hour
            // time with AM or PM.
            mDate.setText(TimeUtils.formatDateStr(badge.addedOn, "yyyy-MM-dd HH:mm:ss", "MMM dd yyyy, hh:mm a"));
        }
        // The description is rendered as HTML, so tags in it become formatting.
        mBadgeDescription.setText(Html.fromHtml(badge.description));
        ImageUtils.load(getApplicationContext(), badge.image, mBadgeIcon);
    }
    private void deletebadge(BookRequest bookRequest) {
        new RequestManager(this).deletebadge(bookRequest, new OnResponse<String>() {
            @Override
            public void onResponse(String result) {
                // The reply arrives as raw text and is parsed before success is checked. On
                // failure the server's message is shown and the screen stays open.
                BookingResponse response = ParseManager.parse(result, BookingResponse.class);
                if (response.isSuccess()) {
                    showAlert("Badge deleted successfully.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Intent intent = new Intent();
                            intent.putExtra(badge.getClass().getSimpleName(), badge);
                            // BadgesActivity checks for result code 5, together with request code
                            // 5, to reload its list.
                            setResult(5, intent);
                            finish();

                        }
                    });
                } else {
                    showAlert(response.message);
                }
            }
        });
    }

}
