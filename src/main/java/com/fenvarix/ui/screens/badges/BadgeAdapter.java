/*
 * Turns each Badge into a grid cell. Cells are inflated from the badge item layout as BadgeHolder
 * instances, which fill themselves through bind.
 */
package com.fenvarix.ui.screens.badges;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.badges.Badge;
import com.fenvarix.R;

public class BadgeAdapter extends BaseRecycledAdapter<Badge, BadgeHolder> {

    @Override
    public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeHolder(inflate(R.layout.activity_badges_item, parent));
    }
}
