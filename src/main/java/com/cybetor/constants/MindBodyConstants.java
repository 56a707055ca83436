/*
 * Holds one fixed set of string values behind the IntegrationTypeConstants interface, reached
 * through a single lazily created instance from getInstance. The private constructor assigns every
 * field once, and each getter then returns its field, an inline empty string, or null where this
 * set has no field for that key. The values fall into groups that share a name prefix: one base
 * URL, several method paths, period keys and graph-type labels. Callers reading through the
 * interface get null from some getters and an empty string from others, so code using this
 * instance must check for both.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

/**
 * Final with a private constructor, so getInstance is the only way to obtain an object of this
 * class.
 */
public final class MindBodyConstants implements IntegrationTypeConstants {

    /**
     * Starts null and is set on the first getInstance call; nothing in this class resets it
     * afterwards.
     */
    private static MindBodyConstants instance;
    /**
     * Ends with a slash, while the method path values assigned below start without one.
     */
    private final String baseUrl;
    private final String odMethodUrl;
    /**
     * The od period keys use capitalised values such as Lastweek and Lastmonth, while the sd keys
     * use lower case such as lastweek, so the two sets give different results wherever values are
     * compared case-sensitively.
     */
    private final String odToday;
    private final String odLastWeek;
    private final String odMonthly;
    private final String odLastMonth;
    private final String odLast90Days;
    private final String odYearly;
    private final String oigMethodUrl;
    /**
     * The oigtt and sigtt groups hold identical values, Monthly, Last90days and Yearly, but are
     * kept in separate fields so either group can change alone.
     */
    private final String oigttMonthly;
    private final String oigttLast90Days;
    private final String oigttYearly;
    /**
     * Mixes display-style labels with spaces and symbols, such as "% COLOR" and "Total Revenue",
     * with lower-case keys such as "tablewise"; each is returned exactly as written here.
     */
    private final String oiggtService;
    private final String oiggtRetail;
    private final String oiggtTotalRevenue;
    private final String oiggtColor;
    private final String oiggtRpct;
    private final String oiggtGiftCards;
    private final String oiggtRebook;
    private final String oiggtPercentbooked;
    private final String oiggtNewcustomer;
    private final String oiggtExistingcustomer;
    private final String oiggtRpst;
    private final String oiggtRuct;
    private final String oiggtTablewise;
    /**
     * The osr method path and its four period keys are all assigned empty strings in the
     * constructor, while the ssr group holds non-empty values for the same four periods.
     */
    private final String osrMethodUrl;
    private final String osrdrDay;
    private final String osrdrLastWeeks;
    private final String osrdrLastMonth;
    private final String osrdrCurrentMonth;
    private final String sdMethodUrl;
    private final String sdToday;
    private final String sdLastWeek;
    private final String sdMonthly;
    private final String sdLastMonth;
    private final String sdLast90Days;
    private final String sigMethodUrl;
    private final String sigttMonthly;
    private final String sigttLast90Days;
    private final String sigttYearly;
    /**
     * Several siggt entries are assigned empty strings, while siggtBooked holds percentage_booked,
     * the same text as ResponseKeys.PERCENTAGE_BOOKED.
     */
    private final String siggtPreBook;
    private final String siggtRpct;
    private final String siggtColor;
    private final String siggtReBook;
    private final String siggtBooked;
    private final String siggtRetail;
    private final String siggtAvgServiceTicket;
    private final String siggtAvgRetailTicket;
    private final String siggtService;
    private final String siggtRpst;
    private final String siggtRuct;
    private final String siggtServiceandretail;
    private final String ssrMethodUrl;
    private final String ssrdrDay;
    private final String ssrdrLastWeeks;
    private final String ssrdrLastMonth;
    private final String ssrdrCurrentMonth;
    /**
     * The three tile titles are the only non-final fields, but this class has no setter, so they
     * keep the values the constructor gives them.
     */
    private String staffPrebookTileTitleText;
    private String staffRetailTileTitleText;
    private String staffAvgServiceTktTileTitleText;

    /**
     * Every final field must be assigned here exactly once, or the class does not compile; adding
     * a final field means adding its assignment here.
     */
    private MindBodyConstants() {

        baseUrl = "http://api.reports.example/index.php/";
        odMethodUrl = "OwnerDashboardWs/getOwnerDashboardWs/";
        odToday = "Today";
        odLastWeek = "Lastweek";
        odMonthly = "";
        odLastMonth = "Lastmonth";
        odLast90Days = "Last90days";
        odYearly = "";
        oigMethodUrl = "OwnerGraphsWs/getInernalGraph/";
        oigttMonthly = "Monthly";
        oigttLast90Days = "Last90days";
        oigttYearly = "Yearly";
        oiggtService = "Service";
        oiggtRetail = "Retail";
        oiggtTotalRevenue = "Total Revenue";
        oiggtColor = "% COLOR";
        oiggtRpct = "RPCT";
        oiggtGiftCards = "Gift Cards";
        oiggtRebook = "rebook";
        oiggtPercentbooked = "percentbooked";
        oiggtNewcustomer = "newcustomer";
        oiggtExistingcustomer = "existingcustomer";
        oiggtRpst = "rpst";
        oiggtRuct = "ruct";
        oiggtTablewise = "tablewise";
        osrMethodUrl = "";
        osrdrDay = "";
        osrdrLastWeeks = "";
        osrdrLastMonth = "";
        osrdrCurrentMonth = "";
        sdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";
        sdToday = "Today";
        sdLastWeek = "lastweek";
        sdMonthly = "Monthly";
        sdLastMonth = "lastmonth";
        sdLast90Days = "last90days";
        sigMethodUrl = "StaffGraphsWs/getInernalGraph/";
        sigttMonthly = "Monthly";
        sigttLast90Days = "Last90days";
        sigttYearly = "Yearly";
        siggtPreBook = "Prebook%";
        siggtRpct = "RPCT";
        siggtColor = "Color";
        siggtReBook = "";
        siggtBooked = "percentage_booked";
        siggtRetail = "";
        siggtAvgServiceTicket = "Avg Servic Tkt";
        siggtAvgRetailTicket = "AVG Retail";
        siggtService = "";
        siggtRpst = "";
        siggtRuct = "";
        siggtServiceandretail = "";
        // The one method path that does not end with a slash.
        ssrMethodUrl = "ServiceAndRetailreportsWs/getServiceAndRetailreports";
        ssrdrDay = "day";
        ssrdrLastWeeks = "lastweeks";
        ssrdrLastMonth = "last_month";
        ssrdrCurrentMonth = "current_month";
        // Prebook% and Avg Servic Tkt repeat the siggtPreBook and siggtAvgServiceTicket values,
        // while the retail title is Retail even though siggtRetail is an empty string.
        staffPrebookTileTitleText = "Prebook%";
        staffRetailTileTitleText = "Retail";
        staffAvgServiceTktTileTitleText = "Avg Servic Tkt";
    }

    @Override
    public String getStaffPrebookTileTitleText() {
        return staffPrebookTileTitleText;
    }

    @Override
    public String getStaffRetailTileTitleText() {
        return staffRetailTileTitleText;
    }

    @Override
    public String getStaffAvgServiceTktTileTitleText() {
        return staffAvgServiceTktTileTitleText;
    }

    /**
     * Builds the object only when instance is still null and stores it, so later calls return the
     * stored object instead of constructing a new one.
     */
    public static MindBodyConstants getInstance() {
        if (instance == null) {
            instance = new MindBodyConstants();
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns null rather than an empty string, so callers must check before use; concatenating it
     * into a string would insert the text null.
     */
    @Override
    public String getOdLast180Days() {
        return null;
    }

    @Override
    public String getOdLast90Days() {
        return odLast90Days;
    }

    @Override
    public String getOdLastMonth() {
        return odLastMonth;
    }

    @Override
    public String getOdLastWeek() {
        return odLastWeek;
    }

    @Override
    public String getOdMethodUrl() {
        return odMethodUrl;
    }

    @Override
    public String getOdMonthly() {
        return odMonthly;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    /**
     * Returns the empty string set in the constructor, not null, unlike getOdLast180Days above.
     */
    @Override
    public String getOdYearly() {
        return odYearly;
    }

    @Override
    public String getOigMethodUrl() {
        return oigMethodUrl;
    }

    @Override
    public String getOiggtColor() {
        return oiggtColor;
    }

    @Override
    public String getOiggtExistingcustomer() {
        return oiggtExistingcustomer;
    }

    @Override
    public String getOiggtGiftCards() {
        return oiggtGiftCards;
    }

    @Override
    public String getOiggtNewcustomer() {
        return oiggtNewcustomer;
    }

    @Override
    public String getOiggtPercentbooked() {
        return oiggtPercentbooked;
    }

    @Override
    public String getOiggtRebook() {
        return oiggtRebook;
    }

    @Override
    public String getOiggtRetail() {
        return oiggtRetail;
    }

    @Override
    public String getOiggtRpct() {
        return oiggtRpct;
    }

    @Override
    public String getOiggtRpst() {
        return oiggtRpst;
    }

    @Override
    public String getOiggtRuct() {
        return oiggtRuct;
    }

    @Override
    public String getOiggtService() {
        return oiggtService;
    }

    @Override
    public String getOiggtTablewise() {
        return oiggtTablewise;
    }

    @Override
    public String getOiggtTotalRevenue() {
        return oiggtTotalRevenue;
    }

    @Override
    public String getOigttLast90Days() {
        return oigttLast90Days;
    }

    @Override
    public String getOigttMonthly() {
        return oigttMonthly;
    }

    @Override
    public String getOigttYearly() {
        return oigttYearly;
    }

    /**
     * The five osc getters return null, and no fields back them.
     */
    @Override
    public String getOscLast90Days() {
        return null;
    }

    @Override
    public String getOscMonth() {
        return null;
    }

    @Override
    public String getOscThisWeek() {
        return null;
    }

    @Override
    public String getOscToday() {
        return null;
    }

    @Override
    public String getOscYear() {
        return null;
    }

    /**
     * Returns the empty osrMethodUrl; the four osrdr getters that follow likewise return empty
     * strings.
     */
    @Override
    public String getOsrMethodUrl() {
        return osrMethodUrl;
    }

    @Override
    public String getOsrdrCurrentMonth() {
        return osrdrCurrentMonth;
    }

    @Override
    public String getOsrdrDay() {
        return osrdrDay;
    }

    @Override
    public String getOsrdrLastMonth() {
        return osrdrLastMonth;
    }

    @Override
    public String getOsrdrLastWeeks() {
        return osrdrLastWeeks;
    }

    /**
     * This and the four owner method-URL getters after it return null.
     */
    @Override
    public String getOwnerSLMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSRMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return null;
    }

    /**
     * Returns null, while the other sd period getters return strings.
     */
    @Override
    public String getSdLast180Days() {
        return null;
    }

    @Override
    public String getSdLast90Days() {
        return sdLast90Days;
    }

    @Override
    public String getSdLastMonth() {
        return sdLastMonth;
    }

    @Override
    public String getSdLastWeek() {
        return sdLastWeek;
    }

    @Override
    public String getSdMethodUrl() {
        return sdMethodUrl;
    }

    @Override
    public String getSdMonthly() {
        return sdMonthly;
    }

    @Override
    public String getSdToday() {
        return sdToday;
    }

    /**
     * Returns a literal empty string with no backing field, so changing this value means editing
     * this method rather than the constructor.
     */
    @Override
    public String getSdYearly() {
        return "";
    }

    @Override
    public String getSigMethodUrl() {
        return sigMethodUrl;
    }

    @Override
    public String getSiggtAvgRetailTicket() {
        return siggtAvgRetailTicket;
    }

    @Override
    public String getSiggtAvgServiceTicket() {
        return siggtAvgServiceTicket;
    }

    @Override
    public String getSiggtBooked() {
        return siggtBooked;
    }

    @Override
    public String getSiggtColor() {
        return siggtColor;
    }

    @Override
    public String getSiggtPreBook() {
        return siggtPreBook;
    }

    /**
     * Returns the empty string assigned to siggtReBook, as do the siggt getters for Retail, Rpst,
     * Ruct, Service and Serviceandretail.
     */
    @Override
    public String getSiggtReBook() {
        return siggtReBook;
    }

    @Override
    public String getSiggtRetail() {
        return siggtRetail;
    }

    @Override
    public String getSiggtRpct() {
        return siggtRpct;
    }

    @Override
    public String getSiggtRpst() {
        return siggtRpst;
    }

    @Override
    public String getSiggtRuct() {
        return siggtRuct;
    }

    @Override
    public String getSiggtService() {
        return siggtService;
    }

    @Override
    public String getSiggtServiceandretail() {
        return siggtServiceandretail;
    }

    @Override
    public String getSigttLast90Days() {
        return sigttLast90Days;
    }

    @Override
    public String getSigttMonthly() {
        return sigttMonthly;
    }

    @Override
    public String getSigttYearly() {
        return sigttYearly;
    }

    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
    }

    @Override
    public String getSsrdrCurrentMonth() {
        return ssrdrCurrentMonth;
    }

    @Override
    public String getSsrdrDay() {
        return ssrdrDay;
    }

    @Override
    public String getSsrdrLastMonth() {
        return ssrdrLastMonth;
    }

    @Override
    public String getSsrdrLastWeeks() {
        return ssrdrLastWeeks;
    }

    /**
     * This staff method-URL getter and the five after it, through getSummitSdMethodUrl, return
     * null like their owner counterparts.
     */
    @Override
    public String getStaffSLMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSRMethodUrl() {
        return null;
    }

    @Override
    public String getStaffScigMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return null;
    }

    @Override
    public String getSummitSdMethodUrl() {
        return null;
    }
}
