/*
 * Lists badges in a two-column grid in one of two modes. Started for a result, it works as a
 * picker: it hides the total and fetches the salon's badges from the server. A tap then asks
 * whether to award the badge to the user passed in, returning it with RESULT_OK, or to open its
 * details. Started normally, it shows the current user's own badges with their point total and
 * offers a reload that logs in again and redraws from the refreshed user. It opens each badge's
 * details for a result, so a deletion there triggers that reload.
 */
package com.fenvarix.ui.screens.badges;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.badges.BadgesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.profile.MyProfile;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BadgesActivity extends BaseRecycledActivity<Badge, BadgeAdapter> {

    LinearLayout mTotalLayout;
    TextView mTotal;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges);
        mTotalLayout = bindLinear(R.id.layout_total);
        mTotal = bindText(R.id.text_total);
        showBackArrow();
        if (isStartedForResult()) {
            mTotalLayout.setVisibility(View.GONE);
            setTitle(R.string.award_badge);
            // The user being awarded is needed only for the confirmation text in onItemClick.
            user = getIntent().getParcelableExtra(User.class.getSimpleName());
            getBadges();
        } else {
            setEnableReloadMenu(true);
            setTitle(R.string.my_badges);
            setMyBadges();
        }
    }

    /**
     * Reads the badges straight from the current user, so it must run after any login refresh that
     * replaces that user.
     */
    private void setMyBadges() {
        List<Badge> list = new ArrayList<>();
        list.clear();
        List<Badge> badges = UserManager.getCurrentUser().myBadges;
        Log.d("VRV", "badges.size()   " + badges.size());
        // With no badges, the screen shows a placeholder and "$0", and the grid is emptied.
        if (badges.size() == 0) {
            bindText(R.id.text_empty_list).setText("No Badges found");
            setGridAdapter(badges, 2);
            mTotalLayout.setVisibility(View.VISIBLE);
            mTotal.setText("$0");
        } else {
            mTotalLayout.setVisibility(View.VISIBLE);
            float total = 0;
            boolean containsDecimal = false;
            for (Badge item : badges) {
                Log.d("VRV", "badges!!!!!!!!!1111    " + item.points);
                // Points are text and are summed as floats. For "10" and "2.5" the total is 12.5,
                // and because one value has a dot it is shown with decimals. For "10" and "5" the
                // total is 15 and is shown as a whole number.
                total += Utils.parseFloat(item.points);
                // A value counts as fractional just by containing a dot, even "5.0".
                if (item.points.contains(".") && !containsDecimal) {
                    containsDecimal = true;
                }
            }
            // Show decimals only when at least one badge has fractional points
            String formattedPoint = containsDecimal ? Utils.formatWithCurrency(total) : Utils.formatWithCurrency((int) total);
            mTotal.setText(formattedPoint);
            setGridAdapter(badges, 2);
        }
    }

    @Override
    protected BadgeAdapter newAdapter() {
        return new BadgeAdapter();
    }

    @Override
    public void onItemClick(final Badge badge) {
        if (isStartedForResult()) {
            // Option 0 returns the badge to the caller and closes the picker. Option 1 opens the
            // details without waiting for a result, so a deletion made there does not reload this
            // picker.
            showOptionAlert("Do you want to award " + badge.badgeType + " to " + this.user.name + " with " + badge.points + " points?", new String[]{"Yes, Award", "Badge Details"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    switch (position) {
                        case 0: {
                            Intent intent = new Intent();
                            intent.putExtra(Badge.class.getSimpleName(), badge);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                        }
                        case 1: {
                            startActivity(BadgeDetailActivity.class, badge);
                            break;
                        }
                    }
                }
            });

        } else {
            Intent intent = new Intent(this, BadgeDetailActivity.class);
            intent.putExtra(badge.getClass().getSimpleName(), badge);
            // Request code 5 pairs with result code 5 from the detail screen in onActivityResult.
            startActivityForResult(intent, 5);
        }
    }

    private void getBadges() {
        // The award list comes from the signed-in user's salon, not from the user being awarded.
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId);
        new RequestManager(this).getBadges(request, new OnResponse<BadgesResponse>() {
            @Override
            public void onResponse(BadgesResponse response) {
                setGridAdapter(response.badges, 2);
            }
        });
    }

    @Override
    protected void reload() {
        // A switched session refreshes through switchLogin with the salon and staff ids, and an
        // ordinary one through a fresh login from saved preferences. In both cases setMyBadges
        // runs inside the callback, after the reply has been handled.
        if (!UserManager.getCurrentUser().isSwitched()) {
            new RequestManager(this).login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse response) {
                    // A refreshed login is still the signed-in user's: auto-login and pushes read isLogin.
                    response.isLogin = true;
                    UserManager.setLoginResponse(response, !UserManager.getCurrentUser().isSwitched());
                    try {
                        MyProfile.handleLoginResponse(BadgesActivity.this, response.toJsonObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setMyBadges();
                }
            });
        } else {
            new RequestManager(this).switchLogin(new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId), new OnResponse<String>() {
                @Override
                public void onResponse(String response) {
                    SwitchStaffDirectory.parseLogin(response, BadgesActivity.this, true, true);
                    setMyBadges();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns result code 5 after deleting the badge; the list then reloads.
        if (requestCode == 5 && resultCode == 5) {
            reload();
        }
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }
}
