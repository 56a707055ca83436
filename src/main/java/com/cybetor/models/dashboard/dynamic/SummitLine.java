/*
 * A text line with a level string, shown in a list as a SUMMIT_REPORTS item; both values are set
 * only by the constructor.
 */
package com.cybetor.models.dashboard.dynamic;

import com.cybetor.utils.Item;

public class SummitLine implements Item {
    public String text;
    public String level;

    public SummitLine(String text, String level) {
        this.text = text;
        this.level = level;
    }

    @Override
    public int getItemType() {
        return Item.SUMMIT_REPORTS;
    }
}
