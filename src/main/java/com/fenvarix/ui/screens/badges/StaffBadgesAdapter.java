package com.fenvarix.ui.screens.badges;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.badges.Badge;
import com.cybetor.models.badges.RequestRewardBadge;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.fenvarix.R;
import com.fenvarix.ui.screens.staff.StaffAdapter;
import com.fenvarix.ui.screens.staff.StaffHolder;

import java.util.List;

/**
 * Staff rows with an "award badge" button, shown when the salon uses badges and the current user
 * is an owner or the login lets staff award badges. The button picks a badge in BadgesActivity
 * (award mode, extra "User") and sends it with rewardBadge.
 */
public class StaffBadgesAdapter extends StaffAdapter {

    public StaffBadgesAdapter(List<User> staff) {
        super(staff);
    }

    public static boolean canAward() {
        User me = UserManager.getCurrentUser();
        return UserManager.getMySalon().showBadges && (me.isOwner()
                || (Config.STAFF_CAN_REWARD_BADGE && UserManager.getLoginResponse().getCanStaffAwardBadge()));
    }

    /** On in the directory, where a row's phone and email open the dialer and the mail app. */
    boolean phoneEmailClick = true;

    @Override
    public void enablePhoneEmailClick(boolean enable) {
        super.enablePhoneEmailClick(enable);
        phoneEmailClick = enable;
    }

    @Override
    protected StaffHolder onCreateViewHolder(int viewType) {
        return new StaffHolder(inflate(R.layout.activity_staff_badges_item), phoneEmailClick);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        User user = getItem(position);
        View award = row.findViewById(R.id.image_award_badge);
        award.setVisibility(canAward() ? View.VISIBLE : View.GONE);
        award.setOnClickListener(v -> AwardFragment.award((FragmentActivity) parent.getContext(), user));
        return row;
    }

    /**
     * Headless fragment that starts BadgesActivity for the chosen staff member, so the picked
     * badge comes back to it and not to the hosting staff list.
     */
    public static class AwardFragment extends Fragment {
        static final int REQUEST_AWARD = 21;

        static void award(FragmentActivity activity, User user) {
            AwardFragment fragment = new AwardFragment();
            Bundle args = new Bundle();
            args.putParcelable(User.class.getSimpleName(), user);
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "award").commitNow();
            Intent intent = new Intent(activity, BadgesActivity.class);
            intent.putExtra(User.class.getSimpleName(), user);
            fragment.startActivityForResult(intent, REQUEST_AWARD);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            BaseActivity activity = (BaseActivity) getActivity();
            User user = getArguments().getParcelable(User.class.getSimpleName());
            getFragmentManager().beginTransaction().remove(this).commit();
            if (requestCode != REQUEST_AWARD || resultCode != Activity.RESULT_OK) return;
            Badge badge = data.getParcelableExtra(Badge.class.getSimpleName());
            RequestRewardBadge request = new RequestRewardBadge(UserManager.getMySalon().salonId, user.staffId,
                    badge.badgeId, UserManager.getCurrentUser().staffId);
            new RequestManager(activity).rewardBadge(request, response ->
                    activity.showAlert(activity.getString(R.string.badge_awarded_to_s, badge.badgeType, user.name)));
        }
    }
}
