/*
 * An immutable pair of a heading and its rows. The list is stored as given, not copied, so changes
 * the caller makes to it show through getSectionItems, and its items may be of any type.
 */
package com.fenvarix.pojos;

import java.util.ArrayList;

/**
 * One titled group of rows for MainAdapter's sectioned list.
 */
public class Section {
    private final String sectionName;
    private final ArrayList<Object> sectionItems;

    public Section(String sectionName, ArrayList<Object> sectionItems) {
        this.sectionName = sectionName;
        this.sectionItems = sectionItems;
    }

    public String getSectionName() {
        return sectionName;
    }

    public ArrayList<Object> getSectionItems() {
        return sectionItems;
    }
}
