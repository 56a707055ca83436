package com.cybetor.constants;

/**
 * Tile types supported for this App
 */

public interface MetricTileType {
    /**
     * Keep these values distinct so the two tile types stay distinguishable.
     */
    int ICON_TOP_MIDDLE = 801;
    int ICON_BOTTOM_RIGHT = 802;
}
