/*
 * Supplies the same IntegrationTypeConstants getters as EnvisionConstants, with its own base URL,
 * paths and tokens, through one lazily created instance. Many getters here give no usable value.
 * The osc getters, the summit, scorecard and level path getters, and both last-180-days getters
 * return null. Several oiggt, osr and siggt fields, as well as getSdYearly, return "" instead. So
 * a result from this type can be null or empty depending on the getter, and the staff tile titles
 * are literals rather than copies of siggt fields.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

public final class IrisConstants implements IntegrationTypeConstants {

    /**
     * Same lazy holder as in EnvisionConstants: null until the first getInstance call.
     */
    private static IrisConstants instance = null;


    //    API calls
    private final String baseUrl = "http://api-two.example/";

    //Owner APIs
    private final String odMethodUrl = "IrisOwnerDashboardWs/getOwnerDashboardWs/";
    /**
     * The od tokens match EnvisionConstants letter for letter, but getOdLast180Days here returns
     * null instead of a period.
     */
    private final String odToday = "Today";
    private final String odLastWeek = "Lastweek";
    private final String odMonthly = "Monthly";
    private final String odLastMonth = "Lastmonth";
    private final String odLast90Days = "Last90days";
    private final String odYearly = "Yearly";

    /**
     * The owner paths carry an "Iris" prefix; the staff dashboard, graph and report paths below do
     * not.
     */
    private final String oigMethodUrl = "IrisOwnerGraphsWs/getInernalGraph/";
    private final String oigttMonthly = "Monthly";
    private final String oigttLast90Days = "Last90days";
    private final String oigttYearly = "Yearly";
    private final String oiggtService = "Service";
    private final String oiggtRetail = "Retail";
    private final String oiggtTotalRevenue = "Total Revenue";
    private final String oiggtColor = "% COLOR";
    private final String oiggtRpct = "RPCT";
    private final String oiggtGiftCards = "Gift Cards";
    /**
     * From here through oiggtTablewise all seven values are "", so only the first six oiggt
     * getters return a token; the rest return an empty string, not null.
     */
    private final String oiggtRebook = "";
    private final String oiggtPercentbooked = "";
    private final String oiggtNewcustomer = "";
    private final String oiggtExistingcustomer = "";
    private final String oiggtRpst = "";
    private final String oiggtRuct = "";
    private final String oiggtTablewise = "";

    /**
     * As in EnvisionConstants, every osr value is "".
     */
    private final String osrMethodUrl = "";
    private final String osrdrDay = "";
    private final String osrdrLastWeeks = "";
    private final String osrdrLastMonth = "";
    private final String osrdrCurrentMonth = "";

    //Staff APIs
    private final String sdMethodUrl = "StaffDashboardWs/getStaffDashboardWs/";
    /**
     * Lowercase tokens as in EnvisionConstants, but getSdYearly returns "" and getSdLast180Days
     * returns null, so only these five periods have a token.
     */
    private final String sdToday = "today";
    private final String sdLastWeek = "lastweek";
    private final String sdMonthly = "monthly";
    private final String sdLastMonth = "lastmonth";
    private final String sdLast90Days = "last90days";

    /**
     * Ends in the same "getInernalGraph/" segment as oigMethodUrl; only the leading service name
     * differs.
     */
    private final String sigMethodUrl = "StaffGraphsWs/getInernalGraph/";
    private final String sigttMonthly = "Monthly";
    private final String sigttLast90Days = "Last90Days";
    private final String sigttYearly = "Yearly";
    /**
     * Unlike EnvisionConstants, these siggt values are uppercase tokens ending in "GRAPH" rather
     * than display labels, and the staff tile titles below do not reuse them.
     */
    private final String siggtPreBook = "PREBOOKGRAPH";
    private final String siggtRpct = "RPCTGRAPH";
    private final String siggtColor = "COLORGRAPH";
    private final String siggtReBook = "REBOOKGRAPH";
    private final String siggtBooked = "BOOKEDGRAPH";
    private final String siggtRetail = "BUYINGRETAILGRAPH";
    private final String siggtAvgServiceTicket = "AVGSERVICTKTGRAPH";
    private final String siggtAvgRetailTicket = "AVGRETAILGRAPH";
    /**
     * The last four siggt values are "", the same as in EnvisionConstants.
     */
    private final String siggtService = "";
    private final String siggtRpst = "";
    private final String siggtRuct = "";
    private final String siggtServiceandretail = "";

    /**
     * Like the Envision path, this ends without a trailing "/"; the ssrdr tokens match
     * EnvisionConstants exactly.
     */
    private final String ssrMethodUrl = "StaffServiceAndRetailreportsWs/getServiceAndRetailreports";
    private final String ssrdrDay = "day";
    private final String ssrdrLastWeeks = "lastweeks";
    private final String ssrdrLastMonth = "last_month";
    private final String ssrdrCurrentMonth = "current_month";

    // private constructor; use getInstance()
    private IrisConstants() {
    }

    // titles for the staff metric tiles
    private String staffPrebookTileTitleText = "Prebook%";
    /**
     * Tile titles are literals with display wording, for example "% Buying Retail", while
     * siggtRetail holds "BUYINGRETAILGRAPH", so the title and the token can change independently.
     */
    private String staffRetailTileTitleText = "% Buying Retail";
    private String staffAvgServiceTktTileTitleText = "Avg Servic Tkt";

    /**
     * Returns a title set by the initializers above; nothing in this class reassigns it.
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

    // singleton IrisConstants class
    public static IrisConstants getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new IrisConstants();
        }
        return instance;
    }

    /**
     * baseUrl ends with "/" and each path here has no leading slash, the same form as in
     * EnvisionConstants.
     */
    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Every osc getter here returns null, where EnvisionConstants returns period words such as
     * "Year" and "Thisweek".
     */
    @Override
    public String getOscYear() {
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
    public String getOscLast90Days() {
        return null;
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
     * Returns null, while the other od getters return a token; EnvisionConstants returns
     * "Last180days" here.
     */
    @Override
    public String getOdLast180Days() {
        return null;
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

    /**
     * Returns "" from oiggtRebook, as do the six getters after it.
     */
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

    /**
     * Returns "PREBOOKGRAPH", not the "Prebook%" text that getStaffPrebookTileTitleText gives.
     */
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

    /**
     * The ssrdr month tokens use underscores ("last_month"), unlike the joined words of the od and
     * sd groups.
     */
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
     * This and the next ten path getters all return null, so this type supplies no summit,
     * scorecard or level URL.
     */
    @Override
    public String getOwnerSRMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSRMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return null;
    }

    @Override
    public String getStaffScigMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitServicesMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitServicesMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSummitRetailSalesMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerSLMethodUrl() {
        return null;
    }

    @Override
    public String getStaffSLMethodUrl() {
        return null;
    }

    @Override
    public String getSummitSdMethodUrl() {
        return null;
    }

    /**
     * Returns "" while getSdLast180Days below returns null; a caller that tests for only one of
     * these conditions treats the two differently.
     */
    @Override
    public String getSdYearly() {
        return "";
    }

    @Override
    public String getSdLast180Days() {
        return null;
    }

}
