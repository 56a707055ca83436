/*
 * Gson fills the owner dashboard answer on top of the base status and message. It holds the salon
 * name, the period's start and end dates, two blocks of totals, and, for each of six metrics, the
 * top employee's name, image and value. No field has a default, so any key the server leaves out
 * stays null. Both totals blocks carry the same keys, since LastYearReport only extends
 * CurrentYearReport.
 */
package com.cybetor.models.dashboard;

import com.cybetor.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Owner dashboard: the totals of the period and of the year before, plus the top employee of
 * each metric (name, image and value). Dates are yyyy-MM-dd.
 */
public class DashboardReport extends BaseResponse {

    @Expose
    @SerializedName("salon_name")
    public String salonName;

    @Expose
    @SerializedName("start_date")
    public String startDate;

    @Expose
    @SerializedName("end_date")
    public String endDate;

    /**
     * Totals of the chosen period. They can be compared with lastYearReport field by field,
     * because both read the same keys.
     */
    @Expose
    @SerializedName("current_year_report")
    public CurrentYearReport currentYearReport;

    /**
     * The same totals for the period a year before. This is null when the server sends no
     * "last_year_report".
     */
    @Expose
    @SerializedName("last_year_report")
    public LastYearReport lastYearReport;

    /**
     * Each metric below comes as three flat strings (employee name, image and value) rather than
     * as one object, so adding a metric needs all three keys added.
     */
    @Expose
    @SerializedName("highest_color_employee")
    public String highestColorEmployee;

    @Expose
    @SerializedName("highest_color_employee_image")
    public String highestColorEmployeeImage;

    @Expose
    @SerializedName("highest_color_value")
    public String highestColorValue;

    @Expose
    @SerializedName("highest_service_revenue_employee")
    public String highestServiceRevenueEmployee;

    @Expose
    @SerializedName("highest_service_revenue_employee_image")
    public String highestServiceRevenueEmployeeImage;

    @Expose
    @SerializedName("highest_service_revenue_value")
    public String highestServiceRevenueValue;

    @Expose
    @SerializedName("highest_product_revenue_employee")
    public String highestProductRevenueEmployee;

    @Expose
    @SerializedName("highest_product_revenue_employee_image")
    public String highestProductRevenueEmployeeImage;

    @Expose
    @SerializedName("highest_product_revenue_value")
    public String highestProductRevenueValue;

    @Expose
    @SerializedName("highest_percent_booked_employee")
    public String highestPercentBookedEmployee;

    @Expose
    @SerializedName("highest_percent_booked_employee_image")
    public String highestPercentBookedEmployeeImage;

    @Expose
    @SerializedName("highest_percent_booked_value")
    public String highestPercentBookedValue;

    @Expose
    @SerializedName("highest_avg_rpst_employee")
    public String highestAvgRpstEmployee;

    @Expose
    @SerializedName("highest_avg_rpst_employee_image")
    public String highestAvgRpstEmployeeImage;

    @Expose
    @SerializedName("highest_avg_rpst_value")
    public String highestAvgRpstValue;

    @Expose
    @SerializedName("highest_new_guests_employee")
    public String highestNewGuestsEmployee;

    @Expose
    @SerializedName("highest_new_guests_employee_image")
    public String highestNewGuestsEmployeeImage;

    @Expose
    @SerializedName("highest_new_guests_value")
    public String highestNewGuestsValue;

}
