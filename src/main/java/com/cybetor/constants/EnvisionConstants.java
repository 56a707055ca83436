/*
 * Supplies the fixed strings one integration type needs through the IntegrationTypeConstants
 * getters: a base URL, relative web-service paths, and the period and graph-type tokens that go
 * with each path. Values sit in private final fields grouped by prefix. Some getters return
 * literals directly, and one, getSummitSdMethodUrl, returns null. The constructor is private, so
 * the only way to get an object is getInstance, which creates a single instance lazily. Nothing in
 * the class changes a value after construction, so each getter returns the same string on every
 * call.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

/**
 * Constants for Envision integration type
 */

public final class EnvisionConstants implements IntegrationTypeConstants {

    /**
     * Holds the one shared object; stays null until the first getInstance call creates it.
     */
    private static EnvisionConstants instance = null;


    //    API calls
    private final String baseUrl = "https://api-one.example/";

    //Owner APIs
    private final String odMethodUrl = "EnvisionOwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * The od values are capitalized ("Today", "Lastweek"), while the matching sd values further
     * down are lowercase ("today", "lastweek"); keep each group's exact case when adding a period.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    private final String odMonthly = "Monthly";
    private final String odLastMonth = "Lastmonth";
    private final String odLast90Days = "Last90days";
    private final String odYearly = "Yearly";

    /**
     * Like the other method paths, this one has no leading slash, and baseUrl ends with "/", so
     * placing the path right after baseUrl gives exactly one separator.
     */
    private final String oigMethodUrl = "EnvisionOwnerGraphsWs/getInernalGraph/";
    /**
     * The oigtt tokens repeat odMonthly, odLast90Days and odYearly letter for letter but are
     * separate fields, so changing one group leaves the other as it is.
     */
    private final String oigttMonthly = "Monthly";
    private final String oigttLast90Days = "Last90days";
    private final String oigttYearly = "Yearly";
    private final String oiggtService = "Service";
    private final String oiggtRetail = "Retail";
    /**
     * Several oiggt values contain spaces or a percent sign ("Total Revenue", "% COLOR"); if they
     * are put into a URL they need percent-encoding.
     */
    private final String oiggtTotalRevenue = "Total Revenue";
    private final String oiggtColor = "% COLOR";
    private final String oiggtRpct = "RPCT";
    private final String oiggtGiftCards = "Gift Cards";
    private final String oiggtRebook = "rebook";
    private final String oiggtPercentbooked = "percentbooked";
    private final String oiggtNewcustomer = "New Guest";
    private final String oiggtExistingcustomer = "Repeat Guest";
    private final String oiggtRpst = "rpst";
    private final String oiggtRuct = "ruct";
    private final String oiggtTablewise = "tablewise";

    /**
     * Every osr value is an empty string, so getOsrMethodUrl and the four getOsrdr getters return
     * "" rather than null, and a null check alone does not catch them.
     */
    private final String osrMethodUrl = "";
    private final String osrdrDay = "";
    private final String osrdrLastWeeks = "";
    private final String osrdrLastMonth = "";
    private final String osrdrCurrentMonth = "";

    //Staff APIs
    private final String sdMethodUrl = "EnvisionStaffDashboardWs/getStaffDashboardWs/";
    /**
     * Lowercase, unlike the od values above; the two extra periods, getSdYearly and
     * getSdLast180Days, return literals in the same lowercase form.
     */
    private final String sdToday = "today";
    private final String sdLastWeek = "lastweek";
    private final String sdMonthly = "monthly";
    private final String sdLastMonth = "lastmonth";
    private final String sdLast90Days = "last90days";

    private final String sigMethodUrl = "EnvisionStaffGraphsWs/getInernalGraph/";
    private final String sigttMonthly = "Monthly";
    /**
     * Spelled "Last90Days" with a capital D, while oigttLast90Days is "Last90days".
     */
    private final String sigttLast90Days = "Last90Days";
    private final String sigttYearly = "Yearly";
    /**
     * These siggt values read like display labels ("Prebook%", "% Buying Retail"), and
     * siggtPreBook and siggtAvgServiceTicket also supply the staff tile titles below.
     */
    private final String siggtPreBook = "Prebook%";
    private final String siggtRpct = "RPCT";
    private final String siggtColor = "Color";
    private final String siggtReBook = "Rebook%";
    private final String siggtBooked = "booked";
    private final String siggtRetail = "% Buying Retail";
    private final String siggtAvgServiceTicket = "Avg Servic Tkt";
    private final String siggtAvgRetailTicket = "AVG Retail";
    /**
     * The last four siggt values are empty strings, so their getters return "" rather than null.
     */
    private final String siggtService = "";
    private final String siggtRpst = "";
    private final String siggtRuct = "";
    private final String siggtServiceandretail = "";

    /**
     * Unlike the other method paths, this one ends without a trailing "/".
     */
    private final String ssrMethodUrl = "EnvisionStaffServiceAndRetailreportsWs/getServiceAndRetailreports";
    private final String ssrdrDay = "day";
    private final String ssrdrLastWeeks = "lastweeks";
    /**
     * The month tokens use underscores ("last_month") where the od and sd groups join the words
     * ("Lastmonth", "lastmonth").
     */
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";

    // private constructor; use getInstance()
    private EnvisionConstants() {
    }

    // titles for the staff metric tiles
    private String staffPrebookTileTitleText = siggtPreBook;
    /**
     * A literal rather than siggtRetail, so the retail tile shows "Retail" while the retail graph
     * token is "% Buying Retail"; the prebook and average-service-ticket titles copy their siggt
     * fields instead.
     */
    private String staffRetailTileTitleText = "Retail";
    /**
     * Copies siggtAvgServiceTicket, which is declared earlier in the class; instance initializers
     * run in source order before the constructor body, so the value is already set here even
     * though this declaration sits after the constructor.
     */
    private String staffAvgServiceTktTileTitleText = siggtAvgServiceTicket;

    /**
     * Returns the tile title fixed at construction; no code in this class reassigns these
     * non-final title fields.
     */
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

    // singleton EnvisionConstants class
    public static EnvisionConstants getInstance() {
        // The first call builds the instance, and each later call returns that same object.
        if (instance == null) {
            instance = new EnvisionConstants();
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The osc getters return literals with no backing field, capitalized like the od values, for
     * example "Thisweek" and "Last90days".
     */
    @Override
    public String getOscYear() {
        return "Year";
    }

    @Override
    public String getOscMonth() {
        return "Month";
    }

    @Override
    public String getOscThisWeek() {
        return "Thisweek";
    }

    @Override
    public String getOscToday() {
        return "Today";
    }

    @Override
    public String getOscLast90Days() {
        return "Last90days";
    }

    @Override
    public String getOdMethodUrl() {
        return odMethodUrl;
    }

    @Override
    public String getOdToday() {
        return odToday;
    }

    @Override
    public String getOdLastWeek() {
        return odLastWeek;
    }

    @Override
    public String getOdMonthly() {
        return odMonthly;
    }

    @Override
    public String getOdLastMonth() {
        return odLastMonth;
    }

    @Override
    public String getOdLast90Days() {
        return odLast90Days;
    }

    @Override
    public String getOdYearly() {
        return odYearly;
    }

    /**
     * Not backed by a field, unlike the other od getters; returns "Last180days", in the same case
     * as odLast90Days.
     */
    @Override
    public String getOdLast180Days() {
        return "Last180days";
    }

    @Override
    public String getOigMethodUrl() {
        return oigMethodUrl;
    }

    @Override
    public String getOigttMonthly() {
        return oigttMonthly;
    }

    @Override
    public String getOigttLast90Days() {
        return oigttLast90Days;
    }

    @Override
    public String getOigttYearly() {
        return oigttYearly;
    }

    @Override
    public String getOiggtService() {
        return oiggtService;
    }

    @Override
    public String getOiggtRetail() {
        return oiggtRetail;
    }

    @Override
    public String getOiggtTotalRevenue() {
        return oiggtTotalRevenue;
    }

    @Override
    public String getOiggtColor() {
        return oiggtColor;
    }

    @Override
    public String getOiggtRpct() {
        return oiggtRpct;
    }

    @Override
    public String getOiggtGiftCards() {
        return oiggtGiftCards;
    }

    @Override
    public String getOiggtRebook() {
        return oiggtRebook;
    }

    @Override
    public String getOiggtPercentbooked() {
        return oiggtPercentbooked;
    }

    @Override
    public String getOiggtNewcustomer() {
        return oiggtNewcustomer;
    }

    @Override
    public String getOiggtExistingcustomer() {
        return oiggtExistingcustomer;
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
    public String getOiggtTablewise() {
        return oiggtTablewise;
    }

    @Override
    public String getOsrMethodUrl() {
        return osrMethodUrl;
    }

    @Override
    public String getOsrdrDay() {
        return osrdrDay;
    }

    @Override
    public String getOsrdrLastWeeks() {
        return osrdrLastWeeks;
    }

    @Override
    public String getOsrdrLastMonth() {
        return osrdrLastMonth;
    }

    @Override
    public String getOsrdrCurrentMonth() {
        return osrdrCurrentMonth;
    }

    @Override
    public String getSdMethodUrl() {
        return sdMethodUrl;
    }

    @Override
    public String getSdToday() {
        return sdToday;
    }

    @Override
    public String getSdLastWeek() {
        return sdLastWeek;
    }

    @Override
    public String getSdMonthly() {
        return sdMonthly;
    }

    @Override
    public String getSdLastMonth() {
        return sdLastMonth;
    }

    @Override
    public String getSdLast90Days() {
        return sdLast90Days;
    }

    @Override
    public String getSigMethodUrl() {
        return sigMethodUrl;
    }

    @Override
    public String getSigttMonthly() {
        return sigttMonthly;
    }

    @Override
    public String getSigttLast90Days() {
        return sigttLast90Days;
    }

    @Override
    public String getSigttYearly() {
        return sigttYearly;
    }

    @Override
    public String getSiggtPreBook() {
        return siggtPreBook;
    }

    @Override
    public String getSiggtRpct() {
        return siggtRpct;
    }

    @Override
    public String getSiggtColor() {
        return siggtColor;
    }

    @Override
    public String getSiggtReBook() {
        return siggtReBook;
    }

    @Override
    public String getSiggtBooked() {
        return siggtBooked;
    }

    @Override
    public String getSiggtRetail() {
        return siggtRetail;
    }

    @Override
    public String getSiggtAvgServiceTicket() {
        return siggtAvgServiceTicket;
    }

    @Override
    public String getSiggtAvgRetailTicket() {
        return siggtAvgRetailTicket;
    }

    @Override
    public String getSiggtService() {
        return siggtService;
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
    public String getSiggtServiceandretail() {
        return siggtServiceandretail;
    }

    @Override
    public String getSsrdrDay() {
        return ssrdrDay;
    }

    @Override
    public String getSsrdrLastWeeks() {
        return ssrdrLastWeeks;
    }

    @Override
    public String getSsrdrLastMonth() {
        return ssrdrLastMonth;
    }

    @Override
    public String getSsrdrCurrentMonth() {
        return ssrdrCurrentMonth;
    }

    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
    }

    /**
     * The path getters from here through getStaffSLMethodUrl return literals with no backing
     * field, each with no leading slash and a trailing "/".
     */
    @Override
    public String getOwnerSRMethodUrl() {
        return "OwnerSummitReportsWs/getOwnerSummitReportsWs/";
    }

    @Override
    public String getStaffSRMethodUrl() {
        return "StaffSummitReportsWs/getStaffSummitReportsWs/";
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs/";
    }

    @Override
    public String getStaffScigMethodUrl() {
        return "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs/";
    }

    /**
     * The owner and staff services and retail getters share the "SummitServicesWs/" prefix and
     * differ only in the final segment, for example "getSummitOwnerRetail/" versus
     * "getSummitRetailSales/".
     */
    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerServices/";
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitOwnerRetail/";
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return "SummitServicesWs/getSummitServices/";
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return "SummitServicesWs/getSummitRetailSales/";
    }

    @Override
    public String getOwnerSLMethodUrl() {
        return "SummitLevelsWs/getSummitLevelWs/";
    }

    @Override
    public String getStaffSLMethodUrl() {
        return "SummitLevelsStaffWs/getSummitLevelStaffWs/";
    }

    /**
     * Returns null rather than a path, so this type supplies no URL through this getter.
     */
    @Override
    public String getSummitSdMethodUrl() {
        return null;
    }

    /**
     * Returns "yearly", in the lowercase style of the sd fields.
     */
    @Override
    public String getSdYearly() {
        return "yearly";
    }

    @Override
    public String getSdLast180Days() {
        return "last180days";
    }
}
