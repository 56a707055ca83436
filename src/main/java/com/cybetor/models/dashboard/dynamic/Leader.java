package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;

/**
 * A leader of the dynamic dashboard, shown as list view type 12. Same data as the score card's
 * leader.
 */
public class Leader extends com.cybetor.pojos.Leader implements Item {

    @Override
    public int getItemType() {
        return Item.LEADER;
    }
}
