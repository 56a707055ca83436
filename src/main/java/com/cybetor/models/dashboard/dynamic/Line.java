package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;

/**
 * Heading text row, shown as list view type 13.
 */
public class Line implements Item {
    public String text;

    public Line(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return Item.LINE;
    }
}
