/*
 * Pairs one SRHeader with its SRDataItem rows. The list is kept as passed, so later changes the
 * caller makes to it show through getSrDataItems.
 */
package com.fenvarix.pojos;

import java.util.ArrayList;

public class SRSectionItem {
    SRHeader srHeader;
    ArrayList<SRDataItem> srDataItems;

    public SRSectionItem(SRHeader srHeader,ArrayList<SRDataItem> items){
        this.srHeader=srHeader;
        this.srDataItems =items;
    }

    public SRHeader getSrHeader() {
        return srHeader;
    }

    public ArrayList<SRDataItem> getSrDataItems() {
        return srDataItems;
    }
}
