/*
 * Holds the string keys read from responses, each value being its constant name in lower snake
 * case, so code that looks up fields shares one spelling.
 */
package com.cybetor.constants;

public interface ResponseKeys {

    /**
     * The two URL keys, grouped apart from the metric keys below.
     */
    String SERVER_URL = "server_url";
    String NEW_REPORTS_URL = "new_reports_url";

    String LEVEL_NAME = "level_name";

    String DATA = "data";
    String AVG_MONTHLY_INCOME = "avg_monthly_income";
    String CHEMICAL_PERCENTAGE_OF_TOTAL = "chemical_percentage_of_total";
    String CHEMICALS = "chemicals";
    String ESTIMATED_INCOME = "estimated_income";
    String HOURS_PER_WEEK = "hours_per_week";
    String TOTAL_SALES = "total_sales";
    String TOTAL_TIP_INCOME = "total_tip_income";
    String REPEATS = "repeats";
    String NEW_GUESTS = "new_guests";
    String ADDTIONAL_SERVICES = "addtional_services";
    String REFFERALS = "refferals";
    String TOTAL_CLIENTS = "total_clients";
    String NEW_CLIENT_ANALYSIS = "new_client_analysis";
    String REFERRAL_CLIENT_ANALYSIS = "referral_client_analysis";
    String TOTAL_SERVICES = "total_services";
    String RETAIL_PER_GUEST = "retail_per_guest";
    String SERVICE_ANALYSIS = "service_analysis";
    String AVG_TICKET_SERVICE = "avg_ticket_service";
    String AVG_TICKET = "avg_ticket";
    String CUT_STYLE_WAX = "cut_style_wax";
    String RETAIL_SALES = "retail_sales";
    String RETAIL_COMMISSION = "retail_commission";
    String RETAIL_TO_SERVICE = "retail_to_service";
    String SERVICE_TO_CLIENT_RATIO = "service_to_client_ratio";
    String TOTAL_TICKETS = "total_tickets";
    String SERVICE_SALES = "service_sales";
    String PREBOOK_PERCENTAGE = "prebook_percentage";
    String REBOOK_PERCENTAGE = "rebook_percentage";
    String TOTAL_RETAIL_TICKETS = "total_retail_tickets";
    /**
     * Same text as the siggtBooked value in MindBodyConstants, so both refer to the same key.
     */
    String PERCENTAGE_BOOKED = "percentage_booked";
    String RESULT_ANALYSIS = "result_analysis";
    /**
     * PREBOOK and PREBOOK_PERCENTAGE are separate keys, and neither equals the Prebook% label used
     * in MindBodyConstants.
     */
    String PREBOOK = "prebook";
    String TOTAL_SERVICE_TICKETS = "total_service_tickets";

}
