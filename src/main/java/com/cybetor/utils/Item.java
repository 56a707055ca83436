/*
 * Defines distinct integer codes for kinds of item, plus one method through which an implementing
 * object reports the code it carries.
 */
package com.cybetor.utils;

public interface Item {
    int DATE= 0;
    int EVENT= 1;
    int OTHER= 2;
    int OPENING= 3;
    int BOOK= 4;
    int APPOINTMENT= 5;
    int SALON= 6;
    int USER= 7;
    int SALON_LOCATION= 8;
    int ICON_TILE= 9;
    int FULL_TILE= 10;
    int PROGRESS_TILE= 11;
    int LEADER= 12;
    int LINE= 13;
    int ICON_TILE_SR= 14;
    int ICON_TILE_TICKET = 15;
    int EVEN_TILE = 16;
    int SUMMIT_REPORTS = 18;

    int getItemType();
}
