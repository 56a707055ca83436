/*
 * Supplies the Mikal set of fixed request strings: a base URL, method paths, and period and
 * graph-type keywords grouped under the Od, Oig, Oiggt, Osr, Sd, Sig, Siggt and Ssr prefixes, each
 * read through a getter that returns a field or a literal. Callers get the single lazily created
 * object from getInstance() and read values from it. No method changes a field, so the getters can
 * be called in any order. The three @Override getters implement IntegrationTypeConstants, and
 * several getters here return an empty string or null where MillConstants returns text.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class MikalConstants implements IntegrationTypeConstants {

    /**
     * Stays null until the first getInstance() call, then holds the one object every later call
     * returns.
     */
    private static MikalConstants sInstance = null;

    /**
     * Ends in a slash while none of the method paths below starts with one, so appending a path
     * such as mOdMethodUrl directly gives exactly one separator between them.
     */
    private final String mBaseUrl = "http://203.0.113.10/~salonapp/";

    /**
     * The Od period keywords that follow are all lowercase, whereas MillConstants capitalises its
     * Od keywords (Today, Lastweek), so the same getter yields different text depending on the
     * class used.
     */
    private final String mOdMethodUrl = "MikalOwnerDashboardWs/getOwnerDashboardWs/";
    private final String mOdToday = "today";
    private final String mOdLastWeek = "lastweek";
    private final String mOdMonthly = "monthly";
    private final String mOdLastMonth = "lastmonth";
    private final String mOdLast90Days = "last90days";
    private final String mOdYearly = "yearly";

    /**
     * The Oig keywords are capitalised, and Last90days here uses a lowercase d while
     * mSigttLast90Days uses Last90Days; getters return this casing exactly as written.
     */
    private final String mOigMethodUrl = "MikalOwnerGraphsWs/getInernalGraph/";
    private final String mOigttMonthly = "Monthly";
    private final String mOigttLast90Days = "Last90days";
    private final String mOigttYearly = "Yearly";

    /**
     * These Oiggt labels are display-style text containing spaces and a percent sign, such as
     * Total Revenue and % COLOR, so placing them in a URL would require encoding.
     */
    private final String mOiggtService = "Service";
    private final String mOiggtRetail = "Retail";
    private final String mOiggtTotalRevenue = "Total Revenue";
    private final String mOiggtColor = "% COLOR";
    private final String mOiggtRpct = "RPCT";
    private final String mOiggtGiftCards = "Gift Cards";
    /**
     * From here down, the Oiggt fields are empty strings, while MillConstants gives each of the
     * same seven fields a lowercase word.
     */
    private final String mOiggtRebook = "";
    private final String mOiggtPercentbooked = "";
    private final String mOiggtNewcustomer = "";
    private final String mOiggtExistingcustomer = "";
    private final String mOiggtRpst = "";
    private final String mOiggtRuct = "";
    private final String mOiggtTablewise = "";

    /**
     * Every Osr field is empty both here and in MillConstants, so the Osr getters return an empty
     * string from either class.
     */
    private final String mOsrMethodUrl = "";
    private final String mOsrdrDay = "";
    private final String mOsrdrLastWeeks = "";
    private final String mOsrdrLastMonth = "";
    private final String mOsrdrCurrentMonth = "";

    /**
     * The Sd path and keywords follow the lowercase style of the Od ones, but there is no yearly
     * field, and getSdYearly() returns a literal empty string instead.
     */
    private final String mSdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";
    private final String mSdToday = "today";
    private final String mSdLastWeek = "lastweek";
    private final String mSdMonthly = "monthly";
    private final String mSdLastMonth = "lastmonth";
    private final String mSdLast90Days = "last90days";

    private final String mSigMethodUrl = "StaffGraphsWs/getInernalGraph/";
    private final String mSigttMonthly = "Monthly";
    private final String mSigttLast90Days = "Last90Days";
    private final String mSigttYearly = "Yearly";

    /**
     * Siggt labels mix filled and empty values: here mSiggtReBook holds Rebook% and mSiggtRetail
     * holds % Buying Retail, whereas MillConstants leaves both empty and fills mSiggtPreBook and
     * mSiggtBooked instead.
     */
    private final String mSiggtPreBook = "";
    private final String mSiggtRpct = "RPCT";
    private final String mSiggtColor = "Color";
    private final String mSiggtReBook = "Rebook%";
    private final String mSiggtBooked = "";
    private final String mSiggtRetail = "% Buying Retail";
    private final String mSiggtAvgServiceTicket = "Avg Servic Tkt";
    private final String mSiggtAvgRetailTicket = "AVG Retail";
    private final String mSiggtService = "";
    private final String mSiggtRpst = "";
    private final String mSiggtRuct = "RUCT";
    private final String mSiggtServiceandretail = "";

    /**
     * Unlike the other method paths, this one has no trailing slash, so appending a further
     * segment directly would join the two with no separator.
     */
    private final String mSsrMethodUrl = "StaffServiceAndRetailreportsWs/getServiceAndRetailreports";
    /**
     * The Ssr range keywords use the same lowercase style as the Sd ones, whereas MillConstants
     * returns day, lastweeks, last_month and current_month from the same getters.
     */
    private final String mSsrdrDay = "today";
    private final String mSsrdrLastWeeks = "lastweek";
    private final String mSsrdrLastMonth = "lastmonth";
    private final String mSsrdrCurrentMonth = "currentmonth";

    /**
     * These fields are not final, but no method here assigns them, so they keep these values for
     * the life of the instance.
     */
    private String mStaffPrebookTileTitleText = "Prebook%";
    private String mStaffAvgServiceTktTileTitleText = "Avg Servic Tkt";

    /**
     * Private, so getInstance() is the only way to obtain an object.
     */
    private MikalConstants() {
    }

    /**
     * Creates the object only while sInstance is null and returns that same object afterwards;
     * every field is set at construction and never changed, so each call yields the same strings.
     */
    public static MikalConstants getInstance() {
        if (sInstance == null) {
            sInstance = new MikalConstants();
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
     * Returns null rather than text; Java string concatenation would turn it into the four letters
     * null, so a caller building a request from it has to handle null first.
     */
    public String getOdLast180Days() {
        return null;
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
     * Returns a literal empty string because there is no yearly Sd field; MillConstants returns
     * yearly from this getter.
     */
    public String getSdYearly() {
        return "";
    }

    public String getSdLastMonth() {
        return mSdLastMonth;
    }

    public String getSdLast90Days() {
        return mSdLast90Days;
    }

    /**
     * Null, like getOdLast180Days(); MillConstants returns last180days here.
     */
    public String getSdLast180Days() {
        return null;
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
     * Returns the literal Retail rather than a field, which gives the same text as MillConstants,
     * where it is read from mStaffRetailTileTitleText.
     */
    @Override
    public String getStaffRetailTileTitleText() {
        return "Retail";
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
     * This getter and every getter below it return null here, whereas MillConstants returns Osc
     * keywords and slash-terminated method paths from the same getters.
     */
    public String getOscMonth() {
        return null;
    }

    public String getOscThisWeek() {
        return null;
    }

    public String getOscToday() {
        return null;
    }

    public String getOscYear() {
        return null;
    }

    public String getOscLast90Days() {
        return null;
    }

    /**
     * The Summit, SL, SR and Scig method-path getters are null for both the owner and staff
     * variants in this class.
     */
    public String getSummitSdMethodUrl() {
        return null;
    }

    public String getOwnerSLMethodUrl() {
        return null;
    }

    public String getOwnerSRMethodUrl() {
        return null;
    }

    public String getOwnerScigMethodUrl() {
        return null;
    }

    public String getOwnerSummitRetailSalesMethodUrl() {
        return null;
    }

    public String getOwnerSummitServicesMethodUrl() {
        return null;
    }

    public String getStaffSLMethodUrl() {
        return null;
    }

    public String getStaffSRMethodUrl() {
        return null;
    }

    public String getStaffScigMethodUrl() {
        return null;
    }

    public String getStaffSummitRetailSalesMethodUrl() {
        return null;
    }

    public String getStaffSummitServicesMethodUrl() {
        return null;
    }
}
