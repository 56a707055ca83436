/*
 * Nine fixed snake_case keys naming scorecard graph kinds; as interface fields they are implicitly
 * public, static and final, so they can serve as switch-case labels.
 */
package com.cybetor.constants;

public interface ScoreCardGraphTypes {
    String TOTAL_SALES = "total_sales";
    String SERVICE_SALES = "service_sales";
    String RETAIL_SALES = "retail_sales";
    String PREBOOKING_PERCENTAGE = "prebooking_percentage";
    String HOURLY_SERVICE_SALES = "hourly_service_sales";
    String NEW_GUESTS_RETURNS = "new_guests_returns";
    String GUEST_PURCHASING_RETAIL = "guest_purchasing_retail";
    String BOOKING_PERCENTAGE = "booking_percentage";
    String REPEAT_GUESTS_RETURNED = "repeat_guests_returned";
}
