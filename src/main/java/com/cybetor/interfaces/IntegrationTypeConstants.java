/*
 * Declares, as getters, the set of request strings an integration supplies: host prefix, endpoint
 * paths, period keys, graph-type keys and tile labels. Code can hold any implementation and ask it
 * for values without knowing which integration it serves. The six String fields are implicitly
 * public static final names of integration types, and implementers inherit them. In
 * SalonBizConstants some getters return null or an empty string, so callers cannot assume every
 * value is usable.
 */
package com.cybetor.interfaces;

public interface IntegrationTypeConstants {
    /**
     * Six integration type names; an implementing class inherits them, so
     * SalonBizConstants.SALONBIZ refers to the field declared here.
     */
    String ENVISION = "Envision";
    String IRIS = "Salon Iris";
    String MIKAL = "Mikal";
    String MILLENNIUM = "Millennium";
    String MINDBODY = "Mindbody";
    String SALONBIZ = "Salonbiz";

    //#############################OWNER DASHBOARD##############################///////////////////
    //##############1> Owner Report Summary##################//////
    String getOdMethodUrl();

    String getOdToday();

    String getOdLastWeek();

    String getOdMonthly();

    String getOdLastMonth();

    String getOdLast90Days();

    String getOdLast180Days();

    String getOdYearly();

    /**
     * Host prefix; the method-path getters return paths relative to it.
     */
    String getBaseUrl();

    //##############2> Owner Internal Graph##################//////
    String getOigMethodUrl();

    /**
     * Graph time types may use a different vocabulary from the summary period keys;
     * SalonBizConstants returns threemonths here and last90days from getOdLast90Days.
     */
    String getOigttMonthly();

    String getOigttLast90Days();

    String getOigttYearly();

    String getOiggtRpct();

    String getOiggtRetail();

    String getOiggtService();

    String getOiggtColor();

    String getOiggtGiftCards();

    /**
     * May share its value with getOiggtTablewise; SalonBizConstants returns tablewise from both.
     */
    String getOiggtTotalRevenue();

    String getOiggtRebook();

    String getOiggtPercentbooked();

    String getOiggtNewcustomer();

    String getOiggtExistingcustomer();

    String getOiggtRpst();

    String getOiggtRuct();

    String getOiggtTablewise();

    //##############3> Summit Retail Report ##################//////
    String getOsrMethodUrl();

    String getOsrdrDay();

    String getOsrdrLastWeeks();

    String getOsrdrLastMonth();

    String getOsrdrCurrentMonth();

    //#############################STAFF DASHBOARD##############################///////////////////
    //##############1> Staff Report Summary##################//////
    String getSdMethodUrl();

    String getSdToday();

    String getSdLastWeek();

    String getSdMonthly();

    String getSdLastMonth();

    String getSdLast90Days();

    //##############2> Staff Internal Graph##################//////
    String getSigMethodUrl();

    //##Graph Time Type###//
    String getSigttMonthly();

    String getSigttLast90Days();

    String getSigttYearly();

    //##Graph Types##//
    String getSiggtPreBook();

    /**
     * May equal getSiggtService; SalonBizConstants returns service from both, and retail from both
     * getSiggtAvgRetailTicket and getSiggtRetail.
     */
    String getSiggtAvgServiceTicket();

    String getSiggtAvgRetailTicket();

    String getSiggtRpct();

    String getSiggtReBook();

    String getSiggtRetail();

    String getSiggtColor();

    String getSiggtBooked();

    String getSiggtService();

    String getSiggtRpst();

    String getSiggtRuct();

    String getSiggtServiceandretail();

    //##############3> Service and Retail Summit Sales ##################//////
    String getSsrMethodUrl();

    String getSsrdrDay();

    String getSsrdrLastWeeks();

    String getSsrdrLastMonth();

    String getSsrdrCurrentMonth();

    /**
     * The 180-day and yearly staff keys are declared apart from the staff summary group.
     * SalonBizConstants returns null for the first and an empty string for the second.
     */
    String getSdLast180Days();

    String getSdYearly();

    String getStaffRetailTileTitleText();

    /**
     * SalonBizConstants returns null from all five osc period getters.
     */
    String getOscToday();

    String getOscLast90Days();

    String getOscThisWeek();

    String getOscMonth();

    String getOscYear();

    String getOwnerSLMethodUrl();

    String getOwnerSRMethodUrl();

    String getStaffSLMethodUrl();

    String getStaffSRMethodUrl();

    String getOwnerScigMethodUrl();

    String getStaffScigMethodUrl();

    String getSummitSdMethodUrl();

    //##### Staff Service summit sales report method url
    String getStaffSummitServicesMethodUrl();

    String getOwnerSummitServicesMethodUrl();

    //##### Staff Retail summit sales report method url
    String getStaffSummitRetailSalesMethodUrl();

    String getOwnerSummitRetailSalesMethodUrl();

    /**
     * Display text for staff tiles rather than request keys; SalonBizConstants returns Prebook and
     * Avg. Service Tkt.
     */
    String getStaffPrebookTileTitleText();

    String getStaffAvgServiceTktTileTitleText();
}
