package com.fenvarix.ui.screens.badges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.badges.Badge;
import com.cybetor.network.ImageUtils;
import com.fenvarix.R;

/**
 * Holds one badge cell. The icon, name and points views are looked up once when the holder is
 * created, and bind fills them for whichever badge the cell now shows.
 */
public class BadgeHolder extends BaseRecycledHolder<Badge> {

    ImageView mBadgeIcon;
    TextView mBadgeName, mBadgePoints;

    public BadgeHolder(View itemView) {
        super(itemView);
        mBadgeIcon = bindImage(R.id.image_badge_icon);
        mBadgeName = bindText(R.id.text_badge_name);
        mBadgePoints = bindText(R.id.text_badge_points);
    }

    @Override
    public void bind(Badge badge) {
        // Unlike the detail screen, an empty type is shown as blank text rather than hidden.
        mBadgePoints.setText(badge.points);
        mBadgeName.setText(badge.badgeType);
        ImageUtils.load(itemView.getContext(), badge.image, mBadgeIcon);
    }
}
