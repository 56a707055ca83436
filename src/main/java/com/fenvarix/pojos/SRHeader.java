/*
 * Holds the three column captions of a report section (title, year and month), which SRSectionItem
 * pairs with its SRDataItem rows. The values are set once in the constructor.
 */
package com.fenvarix.pojos;

public class SRHeader {
    String titleHeader;
    String yearHeader;
    String monthHeader;

    public SRHeader(String titleHeader,String yearHeader,String monthHeader){
        this.titleHeader=titleHeader;
        this.yearHeader=yearHeader;
        this.monthHeader=monthHeader;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public String getYearHeader() {
        return yearHeader;
    }

    public String getMonthHeader() {
        return monthHeader;
    }
}
