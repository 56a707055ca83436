/*
 * Holds the fixed request strings for one reporting backend (a host prefix, endpoint paths, the
 * period and graph-type keys sent to them, and tile labels) and exposes them through the
 * IntegrationTypeConstants getters, so callers read them through that interface. getInstance
 * creates the single object lazily. The private constructor assigns every value once, and each
 * getter only returns a stored field, a literal or null. Values are grouped by owner and staff
 * dashboard, and within each by report summary, internal graph and service/retail report, in the
 * same order as the interface's sections.
 */
package com.cybetor.constants;

import com.cybetor.interfaces.IntegrationTypeConstants;

//@Note : Class Must be immutable
public final class SalonBizConstants implements IntegrationTypeConstants {

    /**
     * Filled by getInstance on its first call and never reassigned afterwards, so one object
     * serves every later caller.
     */
    private static SalonBizConstants instance = null;

    /**
     * Host prefix ending in a slash; the method paths below start without one, so putting a path
     * directly after it gives a single separator.
     */
    private final String baseUrl;

    //#############################OWNER DASHBOARD##############################///////////////////

    //##############1> Report Summary##################//////
    private final String odMethodUrl;
    /**
     * Owner summary period keys are lowercase and use last90days, while the graph time types below
     * use Monthly, Yearly and threemonths, so a key from one set cannot be passed to the other
     * endpoint.
     */
    private final String odToday;
    private final String odLastWeek;
    private final String odMonthly;
    private final String odLastMonth;
    private final String odLast90Days;
    private final String odYearly;


    //##############2> Internal Graph##################//////
    private final String oigMethodUrl;
    //##Graph Time Type###//
    private final String oigttMonthly;
    /**
     * Holds threemonths rather than last90days because the graph endpoint has its own period
     * vocabulary.
     */
    private final String oigttLast90Days;
    private final String oigttYearly;
    //#Graph Types##//
    private final String oiggtRpct;
    private final String oiggtRetail;
    private final String oiggtService;
    private final String oiggtColor;
    private final String oiggtGiftCards;
    /**
     * Assigned tablewise, the same string as oiggtTablewise, so a received graph type of tablewise
     * cannot be told apart as total revenue or tablewise.
     */
    private final String oiggtTotalRevenue;
    private final String oiggtRebook;
    private final String oiggtPercentbooked;
    private final String oiggtNewcustomer;
    private final String oiggtExistingcustomer;
    private final String oiggtRpst;
    private final String oiggtRuct;
    private final String oiggtTablewise;

    //##############3> Summit Retail Report ##################//////
    private final String osrMethodUrl;
    private final String osrdrDay;
    private final String osrdrLastWeeks;
    private final String osrdrLastMonth;
    private final String osrdrCurrentMonth;

    //#############################STAFF DASHBOARD##############################///////////////////

    //##############1> Staff Report Summary##################//////
    private final String sdMethodUrl;
    /**
     * Same values as the owner summary keys, but there is no yearly field; getSdYearly returns a
     * literal instead of reading one.
     */
    private final String sdToday;
    private final String sdLastWeek;
    private final String sdMonthly;
    private final String sdLastMonth;
    private final String sdLast90Days;

    //##############2> Staff Internal Graph##################//////
    private final String sigMethodUrl;
    //##Graph Time Type###//
    private final String sigttMonthly;
    private final String sigttLast90Days;
    private final String sigttYearly;



    //##############Graph Types##################//////
    private final String siggtPreBook;
    /**
     * Assigned service, the same as siggtService, and siggtAvgRetailTicket is assigned retail like
     * siggtRetail, so the average-ticket graphs send the same type keys as the plain service and
     * retail graphs.
     */
    private final String siggtAvgServiceTicket;
    private final String siggtAvgRetailTicket;
    private final String siggtRpct;
    private final String siggtReBook;
    private final String siggtRetail;
    private final String siggtColor;
    private final String siggtBooked;
    private final String siggtService;
    private final String siggtRpst;
    private final String siggtRuct;
    private final String siggtServiceandretail;

    //##############3> Service and Retail Reports ##################//////
    private final String ssrMethodUrl;

    private final String ssrdrDay;
    private final String ssrdrLastWeeks;
    private final String ssrdrLastMonth;
    private final String ssrdrCurrentMonth;

    /**
     * Assigned only in the constructor and read only by getStaffPrebookTileTitleText, so it keeps
     * the text Prebook for the life of the object.
     */
    private String staffPrebookTileTitleText;
    private String staffAvgServiceTktTileTitleText;

    /**
     * Private, so getInstance is the only way to get an object; it assigns every field except
     * instance, and the compiler requires each final field to be set here before it returns.
     */
    private SalonBizConstants() {
        baseUrl = "https://reports-host.example/";

        //#############################OWNER DASHBOARD##############################///////////////////
        //##############1> Owner Report Summary##################//////
        odMethodUrl = "wsSalonbizOwnerReports/salonbizOwnerFullReports/";
        odToday = "today";
        odLastWeek = "lastweek";
        odMonthly = "monthly";
        odLastMonth = "lastmonth";
        odLast90Days = "last90days";
        odYearly = "yearly";

        //##############2> Owner Internal Graph##################//////
        oigMethodUrl = "bizOwnerGraphsWs/getInernalGraph/";
        //##Graph Time Type###//
        oigttMonthly = "Monthly";
        oigttLast90Days = "threemonths";
        oigttYearly = "Yearly";

        //#Graph Types##//
        oiggtRpct = "rpct";
        oiggtRetail = "retail";
        oiggtService = "service";
        oiggtColor = "color";
        oiggtGiftCards = "giftcards";
        oiggtTotalRevenue = "tablewise";
        oiggtRebook = "rebook";
        oiggtPercentbooked = "percentbooked";
        oiggtNewcustomer = "newcustomer";
        oiggtExistingcustomer = "existingcustomer";
        oiggtRpst = "rpst";
        oiggtRuct = "ruct";
        oiggtTablewise = "tablewise";

        //##############3> Summit Retail Report ##################//////
        osrMethodUrl = "";
        osrdrDay = "";
        osrdrLastWeeks = "";
        osrdrLastMonth = "";
        osrdrCurrentMonth = "";


        //#############################STAFF DASHBOARD##############################///////////////////
        //##############1> Staff Report Summary##################//////
        sdMethodUrl = "wsSalonbizReports/salonbizFullReports/";
        sdToday = "today";
        sdLastWeek = "lastweek";
        sdMonthly = "monthly";
        sdLastMonth = "lastmonth";
        sdLast90Days = "last90days";

        //##############2> Staff Internal Graph##################//////
        sigMethodUrl = "bizStaffGraphsWs/getInernalGraph/";
        //##Graph Time Type###//
        sigttMonthly = "Monthly";
        sigttLast90Days = "threemonths";
        sigttYearly = "Yearly";

        //##Graph Types##//
        siggtPreBook = "prebook";
        siggtAvgServiceTicket = "service";
        siggtAvgRetailTicket = "retail";
        siggtRpct = "rpct";
        siggtReBook = "rebook";
        siggtRetail = "retail";
        siggtColor = "color";
        siggtBooked = "percentbooked";
        siggtService = "service";
        siggtRpst = "rpst";
        siggtRuct = "ruct";
        siggtServiceandretail = "serviceandretail";

        //##############3> Service and Retail Reports ##################//////
        ssrMethodUrl = "StaffServiceAndRetailreportsWs/getServiceAndRetailreports";
        ssrdrDay = "day";
        ssrdrLastWeeks = "lastweeks";
        // Service/retail report keys join words with underscores (last_month, current_month),
        // while the summary keys run them together (lastmonth), so the two sets are not
        // interchangeable.
        ssrdrLastMonth = "last_month";
        ssrdrCurrentMonth = "current_month";

        staffPrebookTileTitleText = "Prebook";
        staffAvgServiceTktTileTitleText = "Avg. Service Tkt";
    }

    /**
     * Tile label getters return stored text, except getStaffRetailTileTitleText, which returns a
     * literal.
     */
    @Override
    public String getStaffPrebookTileTitleText() {
        return staffPrebookTileTitleText;
    }

    @Override
    public String getStaffAvgServiceTktTileTitleText() {
        return staffAvgServiceTktTileTitleText;
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static SalonBizConstants getInstance() {
        if (instance == null) {
            instance = new SalonBizConstants();
        }
        return instance;
    }

    /**
     * The osc period keys and the method-path getters through getSummitSdMethodUrl return null,
     * except getStaffRetailTileTitleText. Callers that read them through the interface must check
     * for null before building a request from them.
     */
    @Override
    public String getOscToday() {
        return null;
    }

    @Override
    public String getOscLast90Days() {
        return null;
    }

    @Override
    public String getOscThisWeek() {
        return null;
    }

    @Override
    public String getOscMonth() {
        return null;
    }

    @Override
    public String getOscYear() {
        return null;
    }


    @Override
    public String getStaffSRMethodUrl() {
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
    public String getOwnerSLMethodUrl() {
        return null;
    }


    @Override
    public String getOwnerSRMethodUrl() {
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

    @Override
    public String getStaffSLMethodUrl() {
        return null;
    }

    @Override
    public String getOwnerScigMethodUrl() {
        return null;
    }

    /**
     * Returns the fixed text Retail directly instead of a field set in the constructor.
     */
    @Override
    public String getStaffRetailTileTitleText() {
        return "Retail";
    }

    @Override
    public String getStaffScigMethodUrl() {
        return null;
    }

    @Override
    public String getSummitSdMethodUrl() {
        return null;
    }

    /**
     * Only the host prefix; every method-path getter returns a path relative to it.
     */
    @Override
    public String getBaseUrl() {
        return baseUrl;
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

    /**
     * Returns null because this class has no 180-day owner period, while getOdLast90Days returns
     * last90days.
     */
    @Override
    public String getOdLast180Days() {
        return null;
    }

    @Override
    public String getOdYearly() {
        return odYearly;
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
    public String getOiggtRpct() {
        return oiggtRpct;
    }

    @Override
    public String getOiggtRetail() {
        return oiggtRetail;
    }

    @Override
    public String getOiggtService() {
        return oiggtService;
    }

    @Override
    public String getOiggtColor() {
        return oiggtColor;
    }

    @Override
    public String getOiggtGiftCards() {
        return oiggtGiftCards;
    }

    /**
     * Returns tablewise, the same string that getOiggtTablewise returns.
     */
    @Override
    public String getOiggtTotalRevenue() {
        return oiggtTotalRevenue;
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

    /**
     * Returns null, like getOdLast180Days, because no 180-day staff period is stored.
     */
    @Override
    public String getSdLast180Days() {
        return null;
    }

    /**
     * Returns an empty string rather than null, so a null check alone does not show that this
     * class has no yearly staff key.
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

    /**
     * Returns service, the same string as getSiggtService.
     */
    @Override
    public String getSiggtAvgServiceTicket() {
        return siggtAvgServiceTicket;
    }

    /**
     * Returns retail, the same string as getSiggtRetail.
     */
    @Override
    public String getSiggtAvgRetailTicket() {
        return siggtAvgRetailTicket;
    }

    @Override
    public String getSiggtRpct() {
        return siggtRpct;
    }

    @Override
    public String getSiggtReBook() {
        return siggtReBook;
    }

    @Override
    public String getSiggtRetail() {
        return siggtRetail;
    }

    @Override
    public String getSiggtColor() {
        return siggtColor;
    }

    /**
     * Returns percentbooked, the same key getOiggtPercentbooked gives the owner graph.
     */
    @Override
    public String getSiggtBooked() {
        return siggtBooked;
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
     * The only method path here without a trailing slash.
     */
    @Override
    public String getSsrMethodUrl() {
        return ssrMethodUrl;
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

    /**
     * Returns current_month; the summary endpoint's monthly key from getSdMonthly is spelled
     * differently.
     */
    @Override
    public String getSsrdrCurrentMonth() {
        return ssrdrCurrentMonth;
    }
}
