/*
 * Supplies the Mill set of the same request strings as MikalConstants: a base URL, method paths,
 * and period and graph-type keywords under the Od, Oig, Oiggt, Osr, Sd, Sig, Siggt and Ssr
 * prefixes, read through getters on one lazily created object. Unlike MikalConstants, it returns
 * text for the 180-day periods, the Osc keywords and the Summit, SL, SR and Scig method paths,
 * several of them as literals inside the getters rather than fields. No method modifies a field,
 * so values can be read in any order. The three @Override getters implement
 * IntegrationTypeConstants.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class MillConstants implements IntegrationTypeConstants {

    /**
     * Null until the first getInstance() call, then holds the one object that all later calls
     * return.
     */
    private static MillConstants sInstance = null;

    /**
     * Uses https and ends in a slash; the method paths have no leading slash, so appending one
     * directly yields a single separator.
     */
    private final String mBaseUrl = "https://webservice.example/";

    /**
     * The Od keywords start with a capital letter, for example Today and Lastweek, where
     * MikalConstants returns today and lastweek. This path also lacks the Mikal prefix that
     * MikalConstants puts on its Od path.
     */
    private final String mOdMethodUrl = "OwnerDashboardWs/getOwnerDashboardWs/";
    private final String mOdToday = "Today";
    private final String mOdLastWeek = "Lastweek";
    private final String mOdMonthly = "Monthly";
    private final String mOdLastMonth = "Lastmonth";
    private final String mOdLast90Days = "Last90days";
    private final String mOdYearly = "Yearly";

    /**
     * The Oig keywords match MikalConstants exactly, including the mixed casing of Last90days.
     */
    private final String mOigMethodUrl = "OwnerGraphsWs/getInernalGraph/";
    private final String mOigttMonthly = "Monthly";
    private final String mOigttLast90Days = "Last90days";
    private final String mOigttYearly = "Yearly";
    private final String mOiggtService = "Service";
    private final String mOiggtRetail = "Retail";
    private final String mOiggtTotalRevenue = "Total Revenue";
    private final String mOiggtColor = "% COLOR";
    private final String mOiggtRpct = "RPCT";
    private final String mOiggtGiftCards = "Gift Cards";
    /**
     * These Oiggt fields are single lowercase words, while MikalConstants leaves the same seven
     * fields empty.
     */
    private final String mOiggtRebook = "rebook";
    private final String mOiggtPercentbooked = "percentbooked";
    private final String mOiggtNewcustomer = "newcustomer";
    private final String mOiggtExistingcustomer = "existingcustomer";
    private final String mOiggtRpst = "rpst";
    private final String mOiggtRuct = "ruct";
    private final String mOiggtTablewise = "tablewise";

    /**
     * These are empty in both classes, so the Osr getters return an empty string whichever class
     * is used.
     */
    private final String mOsrMethodUrl = "";
    private final String mOsrdrDay = "";
    private final String mOsrdrLastWeeks = "";
    private final String mOsrdrLastMonth = "";
    private final String mOsrdrCurrentMonth = "";

    private final String mSdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";
    private final String mSdToday = "today";
    private final String mSdLastWeek = "lastweek";
    /**
     * Monthly is capitalised while the other Sd keywords are lowercase, and the getter returns it
     * exactly as written.
     */
    private final String mSdMonthly = "Monthly";
    private final String mSdLastMonth = "lastmonth";
    private final String mSdLast90Days = "last90days";

    private final String mSigMethodUrl = "StaffGraphsWs/getInernalGraph/";
    private final String mSigttMonthly = "Monthly";
    private final String mSigttLast90Days = "Last90Days";
    private final String mSigttYearly = "Yearly";

    /**
     * Among the Siggt labels, PreBook and Booked are filled here but empty in MikalConstants, and
     * ReBook and Retail are the reverse; the Booked value also uses underscores, unlike the
     * others.
     */
    private final String mSiggtPreBook = "Prebook%";
    private final String mSiggtRpct = "RPCT";
    private final String mSiggtColor = "Color";
    private final String mSiggtReBook = "";
    private final String mSiggtBooked = "percentage_booked";
    private final String mSiggtRetail = "";
    private final String mSiggtAvgServiceTicket = "Avg Servic Tkt";
    private final String mSiggtAvgRetailTicket = "AVG Retail";
    private final String mSiggtService = "";
    private final String mSiggtRpst = "";
    private final String mSiggtRuct = "";
    private final String mSiggtServiceandretail = "";

    /**
     * Unlike the other method paths here, this one has no trailing slash, so appending a segment
     * directly would join the two with no separator.
     */
    private final String mSsrMethodUrl = "ServiceAndRetailreportsWs/getServiceAndRetailreports";
    /**
     * The Ssr month keywords use underscores, for example last_month, where MikalConstants returns
     * lastmonth from the same getter.
     */
    private final String mSsrdrDay = "day";
    private final String mSsrdrLastWeeks = "lastweeks";
    private final String mSsrdrLastMonth = "last_month";
    private final String mSsrdrCurrentMonth = "current_month";

    /**
     * These fields are not final, yet no method here reassigns them, so they keep these values for
     * the life of the instance.
     */
    private String mStaffPrebookTileTitleText = "Prebook%";
    private String mStaffRetailTileTitleText = "Retail";
    private String mStaffAvgServiceTktTileTitleText = "Avg Servic Tkt";

    /**
     * Private, so getInstance() is the only way to obtain an object.
     */
    private MillConstants(){}

    /**
     * Creates the object only when sInstance is still null and returns that object from then on;
     * no field changes after construction, so every call yields the same strings.
     */
    public static MillConstants getInstance(){
        if(sInstance == null){
            sInstance = new MillConstants();
        }
        return sInstance;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getOdMethodUrl() {
        return mOdMethodUrl;
    }

    public String getOdToday() {
        return mOdToday;
    }

    public String getOdLastWeek() {
        return mOdLastWeek;
    }

    public String getOdMonthly() {
        return mOdMonthly;
    }

    public String getOdLastMonth() {
        return mOdLastMonth;
    }

    public String getOdLast90Days() {
        return mOdLast90Days;
    }

    public String getOdYearly() {
        return mOdYearly;
    }

    /**
     * Returns a literal rather than a field; MikalConstants returns null from this getter.
     */
    public String getOdLast180Days() {
        return "Last180days";
    }

    public String getOigMethodUrl() {
        return mOigMethodUrl;
    }

    public String getOigttMonthly() {
        return mOigttMonthly;
    }

    public String getOigttLast90Days() {
        return mOigttLast90Days;
    }

    public String getOigttYearly() {
        return mOigttYearly;
    }

    public String getOiggtService() {
        return mOiggtService;
    }

    public String getOiggtRetail() {
        return mOiggtRetail;
    }

    public String getOiggtTotalRevenue() {
        return mOiggtTotalRevenue;
    }

    public String getOiggtColor() {
        return mOiggtColor;
    }

    public String getOiggtRpct() {
        return mOiggtRpct;
    }

    public String getOiggtGiftCards() {
        return mOiggtGiftCards;
    }

    public String getOiggtRebook() {
        return mOiggtRebook;
    }

    public String getOiggtPercentbooked() {
        return mOiggtPercentbooked;
    }

    public String getOiggtNewcustomer() {
        return mOiggtNewcustomer;
    }

    public String getOiggtExistingcustomer() {
        return mOiggtExistingcustomer;
    }

    public String getOiggtRpst() {
        return mOiggtRpst;
    }

    public String getOiggtRuct() {
        return mOiggtRuct;
    }

    public String getOiggtTablewise() {
        return mOiggtTablewise;
    }

    public String getOsrdrDay() {
        return mOsrdrDay;
    }

    public String getOsrdrLastWeeks() {
        return mOsrdrLastWeeks;
    }

    public String getOsrMethodUrl() {
        return mOsrMethodUrl;
    }

    public String getOsrdrLastMonth() {
        return mOsrdrLastMonth;
    }

    public String getOsrdrCurrentMonth() {
        return mOsrdrCurrentMonth;
    }

    public String getSdMethodUrl() {
        return mSdMethodUrl;
    }

    public String getSdToday() {
        return mSdToday;
    }

    public String getSdLastWeek() {
        return mSdLastWeek;
    }

    public String getSdMonthly() {
        return mSdMonthly;
    }

    /**
     * Returns a literal lowercase yearly, while getOdYearly() returns Yearly; MikalConstants
     * returns an empty string here.
     */
    public String getSdYearly() {
        return "yearly";
    }

    public String getSdLastMonth() {
        return mSdLastMonth;
    }

    public String getSdLast90Days() {
        return mSdLast90Days;
    }

    /**
     * Returns lowercase last180days, compared with Last180days from getOdLast180Days(), following
     * the case split between the Sd and Od keywords.
     */
    public String getSdLast180Days() {
        return "last180days";
    }

    public String getSigMethodUrl() {
        return mSigMethodUrl;
    }

    public String getSigttMonthly() {
        return mSigttMonthly;
    }

    public String getSigttLast90Days() {
        return mSigttLast90Days;
    }

    public String getSigttYearly() {
        return mSigttYearly;
    }

    public String getSiggtPreBook() {
        return mSiggtPreBook;
    }

    public String getSiggtRpct() {
        return mSiggtRpct;
    }

    public String getSiggtColor() {
        return mSiggtColor;
    }

    public String getSiggtReBook() {
        return mSiggtReBook;
    }

    public String getSiggtBooked() {
        return mSiggtBooked;
    }

    public String getSiggtRetail() {
        return mSiggtRetail;
    }

    public String getSiggtAvgServiceTicket() {
        return mSiggtAvgServiceTicket;
    }

    public String getSiggtAvgRetailTicket() {
        return mSiggtAvgRetailTicket;
    }

    public String getSiggtService() {
        return mSiggtService;
    }

    public String getSiggtRpst() {
        return mSiggtRpst;
    }

    public String getSiggtRuct() {
        return mSiggtRuct;
    }

    public String getSiggtServiceandretail() {
        return mSiggtServiceandretail;
    }

    public String getSsrdrDay() {
        return mSsrdrDay;
    }

    public String getSsrdrLastWeeks() {
        return mSsrdrLastWeeks;
    }

    public String getSsrdrLastMonth() {
        return mSsrdrLastMonth;
    }

    public String getSsrMethodUrl() {
        return mSsrMethodUrl;
    }

    public String getSsrdrCurrentMonth() {
        return mSsrdrCurrentMonth;
    }

    /**
     * Reads a field holding Retail, the same text that MikalConstants returns as a literal.
     */
    @Override
    public String getStaffRetailTileTitleText() {
        return mStaffRetailTileTitleText;
    }

    @Override
    public String getStaffPrebookTileTitleText() {
        return mStaffPrebookTileTitleText;
    }

    @Override
    public String getStaffAvgServiceTktTileTitleText() {
        return mStaffAvgServiceTktTileTitleText;
    }

    /**
     * The Osc keywords are capitalised literals with no backing field, such as Thisweek and
     * Last90days; MikalConstants returns null for all five.
     */
    public String getOscMonth() {
        return "Month";
    }

    public String getOscThisWeek() {
        return "Thisweek";
    }

    public String getOscToday() {
        return "Today";
    }

    public String getOscYear() {
        return "Year";
    }

    public String getOscLast90Days() {
        return "Last90days";
    }

    /**
     * From here on, the Summit, SL, SR and Scig method paths are literals ending in a slash, so
     * each can be appended directly after getBaseUrl(); MikalConstants returns null from all of
     * them.
     */
    public String getSummitSdMethodUrl() {
        return "StaffSummitDashboardWs/getStaffSummitDashboardWs/";
    }

    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }

    public String getOwnerSRMethodUrl() {
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }

    public String getOwnerScigMethodUrl() {
        return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
    }

    /**
     * The owner and staff retail-sales and services getters share the SummitServicesWs segment and
     * differ only in the method name after it.
     */
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }

    public String getOwnerSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerServices/";
    }

    public String getStaffSLMethodUrl() {
        return "SummitLevelsStaffWs/getSummitLevelStaffWs/";
    }

    public String getStaffSRMethodUrl() {
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
    }

    /**
     * The staff Scig path ends in the same method name as the owner one and differs only in the
     * segment before it.
     */
    public String getStaffScigMethodUrl() {
        return "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs/";
    }

    public String getStaffSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitRetailSales/";
    }

    public String getStaffSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitServices/";
    }
}
